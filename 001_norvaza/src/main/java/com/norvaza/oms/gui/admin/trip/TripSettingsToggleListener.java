/*
 * Forwards each action event unchanged to the settings panel's onOnlineBookingToggled, so the
 * toggling logic lives in the panel and this class only holds the reference.
 */
package com.norvaza.oms.gui.admin.trip;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TripSettingsToggleListener implements ActionListener {
	
	final TripLocationSettingsPanel settingsPanel;
	
	TripSettingsToggleListener(TripLocationSettingsPanel settingsPanel) {
		this.settingsPanel = settingsPanel;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		settingsPanel.onOnlineBookingToggled(e);
	}
}
