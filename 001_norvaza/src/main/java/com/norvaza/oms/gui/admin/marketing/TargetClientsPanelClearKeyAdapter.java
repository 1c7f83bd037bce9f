/*
 * Pressing Delete in the listened component removes the panel's selected sub-query; any other key
 * press is ignored.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TargetClientsPanelClearKeyAdapter extends KeyAdapter {
final TargetClientsPanel panel;

	TargetClientsPanelClearKeyAdapter(final TargetClientsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void keyPressed(final KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_DELETE) {
			this.panel.removeSelectedSubQuery();
		}
	}

}
