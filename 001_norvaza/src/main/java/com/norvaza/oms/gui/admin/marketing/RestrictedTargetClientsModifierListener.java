/*
 * Updates the panel's primary query only when the action was fired while a modifier key such as
 * Shift or Ctrl was held; plain clicks do nothing.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

class RestrictedTargetClientsModifierListener implements ActionListener {
final TargetClientsPanel_LocationRestricted panel;

	RestrictedTargetClientsModifierListener(final TargetClientsPanel_LocationRestricted panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		if (!KeyEvent.getKeyModifiersText(e.getModifiers()).isEmpty()) {
			this.panel.updatePrimaryQuery();
		}
	}

}
