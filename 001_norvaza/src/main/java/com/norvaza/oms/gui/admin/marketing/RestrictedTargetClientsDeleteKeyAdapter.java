/*
 * On the Delete key, removes the panel's selected client attribute; other keys have no effect
 * here.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class RestrictedTargetClientsDeleteKeyAdapter extends KeyAdapter {
final TargetClientsPanel_LocationRestricted panel;

	RestrictedTargetClientsDeleteKeyAdapter(final TargetClientsPanel_LocationRestricted panel) {
		this.panel = panel;
	}

	@Override
	public void keyPressed(final KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_DELETE) {
			this.panel.removeSelectedClientAttribute();
		}
	}

}
