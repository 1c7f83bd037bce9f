/*
 * Removes the panel's selected sub-query when Delete is pressed in the component it listens to;
 * every other key is ignored.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class RestrictedTargetClientsClearKeyAdapter extends KeyAdapter {
final TargetClientsPanel_LocationRestricted panel;

	RestrictedTargetClientsClearKeyAdapter(final TargetClientsPanel_LocationRestricted panel) {
		this.panel = panel;
	}

	@Override
	public void keyPressed(final KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_DELETE) {
			this.panel.removeSelectedSubQuery();
		}
	}

}
