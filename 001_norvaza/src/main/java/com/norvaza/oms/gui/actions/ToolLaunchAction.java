/*
 * Action enabled when the logged-on user holds its one privilege, rechecked on each loggedOnUser
 * event; when fired it calls the controller's launchTool.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.common.user.Privilege;
import com.norvaza.oms.common.user.PrivilegeCategory;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class ToolLaunchAction extends PrivilegeGatedAction {
	public ToolLaunchAction(MainWindowActions controller, String label, Icon icon) {
		super(controller, label, icon);
		privileges.add(new Privilege(58L, "", false, new PrivilegeCategory()));
	}


	@Override
	public void actionPerformed(ActionEvent arg0) {
		this.controller.launchTool();
	}
}
