package com.norvaza.oms.gui.actions;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class PrivilegeCheckedAction extends AbstractAction {
	
	MainWindowActions controller;
	
	public PrivilegeCheckedAction(MainWindowActions controller, String label, Icon icon) {
		super(label, icon);
		this.controller = controller;
	}

	/**
	 * The privilege is checked at click time, not through the enabled state. getCurrentUser is
	 * dereferenced directly, so it must be non-null.
	 */
	public void actionPerformed(ActionEvent ae) {
		// if user doesn't have the required privilege then
		// show the required privileges dialog and return without
		// opening the client editor
		     if (!OMSClient.getCurrentUser().hasPrivilege(104L)) {
		            ArrayList requiredPrivilegesList = new ArrayList();
				// The list holds an Integer even though the check uses the long 104.
				requiredPrivilegesList.add(Integer.valueOf(104));
				OMSUtil.showRequiredPrivilegesDialog(requiredPrivilegesList);
			} else {
				controller.openClientEditor();
		     }
	}

}
