package com.norvaza.oms.gui.admin.trip;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener that, like TripSettingsChangeListener, only calls markEdited on each action.
 */
class TripSettingsApplyListener implements ActionListener {
	
	final TripLocationSettingsPanel settingsPanel;
	
	TripSettingsApplyListener(TripLocationSettingsPanel settingsPanel) {
		this.settingsPanel = settingsPanel;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		settingsPanel.markEdited();
	}
}
