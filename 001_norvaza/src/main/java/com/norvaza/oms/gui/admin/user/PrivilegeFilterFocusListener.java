/*
 * Selects all text in the panel's filter field whenever it gains focus, so typing replaces the
 * previous filter.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class PrivilegeFilterFocusListener extends FocusAdapter {
	final PrivilegesPanel panel;

	PrivilegeFilterFocusListener(PrivilegesPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public void focusGained(FocusEvent e) {
		panel.filterField.selectAll();
	}
}
