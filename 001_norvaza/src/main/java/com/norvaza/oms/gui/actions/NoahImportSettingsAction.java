/*
 * Action that opens the hearing-loss defaults dialog with a localized title, the controller and a
 * null last argument, for a user who holds its privilege.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.common.user.Privilege;
import com.norvaza.oms.common.user.PrivilegeCategory;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.HearingLossDefaultsDialog;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class NoahImportSettingsAction extends PrivilegeGatedAction {
	public NoahImportSettingsAction(MainWindowActions controller, String label, Icon icon) {
		super(controller, label, icon);
		this.controller = controller;
		privileges.add(new Privilege(96L, "", false, new PrivilegeCategory()));
	}

	/**
	 * Repeats the base check as written, so it gives the same result as PrivilegeGatedAction and
	 * runs again on each loggedOnUser event.
	 */
	@Override
	protected boolean isPermitted() {
		return (controller.getCurrentUser() != null && controller.getCurrentUser().hasPrivileges(privileges));
	}


	public void actionPerformed(ActionEvent ae) {
		// The dialog is its own callback (its save closes it); the controller is no ResultCallback,
		// and the dialog keeps no other listener.
		HearingLossDefaultsDialog defaultsDialog = new HearingLossDefaultsDialog(GUIUtil.getOMSParentFrame(), true,
			OMSClient.loadLabels().getString("NOAH_IMPORT_SETTINGS_DIALOG_TITLE"), controller, null);
		// The listener that brings the dialog to the front is added before setVisible, so it is
		// already attached when the window opens.
		defaultsDialog.addWindowListenerToBringDialogToFront();
      		defaultsDialog.setVisible(true);
	}
}
