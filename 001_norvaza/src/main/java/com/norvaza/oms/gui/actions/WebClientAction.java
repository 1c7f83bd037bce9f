/*
 * Action enabled when the logged-on user holds its one privilege, rechecked on each loggedOnUser
 * event; when fired it calls the controller's launchWebClient.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.common.user.Privilege;
import com.norvaza.oms.common.user.PrivilegeCategory;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class WebClientAction extends PrivilegeGatedAction {

	public WebClientAction(MainWindowActions controller, String label, Icon icon) {
		super(controller, label, icon);
		privileges.add(new Privilege(89L, "", false, new PrivilegeCategory()));
	}

	public void actionPerformed(ActionEvent e) {
		controller.launchWebClient();
	}
}
