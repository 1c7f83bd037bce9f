/*
 * Hands every mouse click on the component it is attached to over to the panel's table-click
 * handler, event included.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClientGroupDetailsMouseListener extends MouseAdapter {
final ClientGroupDetailsPanel panel;

	ClientGroupDetailsMouseListener(final ClientGroupDetailsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void mouseClicked(final MouseEvent e) {
		this.panel.onTableClick(e);
	}

}
