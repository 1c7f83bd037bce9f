/*
 * Forwards every mouse click on a privilege list to the panel's togglePrivilege, which decides
 * whether the clicked item changes.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PrivilegeListClickListener extends MouseAdapter {
	final PrivilegesPanel panel;

	PrivilegeListClickListener(PrivilegesPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public void mouseClicked(MouseEvent evt) {
		panel.togglePrivilege(evt);
	}
}
