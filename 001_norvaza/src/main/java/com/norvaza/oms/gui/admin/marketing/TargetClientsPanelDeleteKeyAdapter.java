/*
 * Removes the panel's selected client attribute when Delete is pressed; key-release and key-typed
 * events are left unhandled.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TargetClientsPanelDeleteKeyAdapter extends KeyAdapter {
final TargetClientsPanel panel;

	TargetClientsPanelDeleteKeyAdapter(final TargetClientsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void keyPressed(final KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_DELETE) {
			this.panel.removeSelectedClientAttribute();
		}
	}

}
