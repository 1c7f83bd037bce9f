/*
 * Action enabled when the logged-on user holds its one privilege; when fired it calls the
 * controller's openClientRecords without reading any selection.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.common.user.Privilege;
import com.norvaza.oms.common.user.PrivilegeCategory;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class DelegatingPrivilegeAction extends PrivilegeGatedAction {
	public DelegatingPrivilegeAction(MainWindowActions controller,String label,Icon icon) {
		super(controller, label, icon);
		privileges.add(new Privilege(37L, "", false,
				new PrivilegeCategory()));
	}

	public void actionPerformed(ActionEvent e) {
		controller.openClientRecords();
	}
}
