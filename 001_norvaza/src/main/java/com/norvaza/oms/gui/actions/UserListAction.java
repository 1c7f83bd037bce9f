/*
 * Action that opens the user list dialog with a localized title, the controller and a null last
 * argument, for users who hold its privilege.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.common.user.Privilege;
import com.norvaza.oms.common.user.PrivilegeCategory;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.NoahUserListDialog;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class UserListAction extends PrivilegeGatedAction {
	public UserListAction(MainWindowActions controller, String label, Icon icon) {
		super(controller, label, icon);
		this.controller = controller;
		privileges.add(new Privilege(109L, "", false, new PrivilegeCategory()));
	}

	/**
	 * Same test as the inherited one; a null current user gives false.
	 */
	@Override
	protected boolean isPermitted() {
		return (controller.getCurrentUser() != null && controller.getCurrentUser().hasPrivileges(privileges));
	}


	public void actionPerformed(ActionEvent ae) {
		// The dialog is its panel's callback; the controller is no ResultCallback, and the dialog
		// keeps no other listener.
		NoahUserListDialog userListDialog = new NoahUserListDialog(GUIUtil.getOMSParentFrame(), true,
			OMSClient.loadLabels().getString("NOAH_USER_LIST_DIALOG_TITLE"), controller, null);
		// The listener is added before setVisible, so it is in place when the dialog first shows.
		userListDialog.addWindowListenerToBringDialogToFront();
      		userListDialog.setVisible(true);
	}
}
