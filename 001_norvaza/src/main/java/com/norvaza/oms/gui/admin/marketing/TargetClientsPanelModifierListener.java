/*
 * Refreshes the panel's primary query only for actions fired while a modifier key was held.
 * getKeyModifiersText returns empty text when no modifier is set.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

class TargetClientsPanelModifierListener implements ActionListener {
final TargetClientsPanel panel;

	TargetClientsPanelModifierListener(final TargetClientsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		final String modifiersText = KeyEvent.getKeyModifiersText(e.getModifiers());
		if (!modifiersText.isEmpty()) {
			this.panel.updatePrimaryQuery();
		}
	}

}
