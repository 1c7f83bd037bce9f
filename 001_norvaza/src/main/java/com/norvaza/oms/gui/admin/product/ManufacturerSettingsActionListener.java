/*
 * Passes each action event unchanged to the settings panel's handleActionEvent, which receives the
 * whole event, source and command included.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to {@link ManufacturerSettingsPanel}.
 *
 */
class ManufacturerSettingsActionListener implements ActionListener {

	final ManufacturerSettingsPanel settingsPanel;

	ManufacturerSettingsActionListener(final ManufacturerSettingsPanel settingsPanel) {
		this.settingsPanel = settingsPanel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.settingsPanel.handleActionEvent(e);
	}
}
