package com.norvaza.oms.gui.admin.trip;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener that re-checks the location settings panel after a change.
 * 
 * @see TripLocationSettingsPanel
 * @see TripSettingsValidateListener
 * @see TripSettingsRefreshListener
 * @see TripSettingsApplyListener
 * @see TripSettingsResetListener
 * @see TripSettingsToggleListener
 */
class TripSettingsChangeListener implements ActionListener {
	
	final TripLocationSettingsPanel settingsPanel;
	
	TripSettingsChangeListener(TripLocationSettingsPanel settingsPanel) {
		this.settingsPanel = settingsPanel;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Every action only re-runs the panel's markEdited check; the event itself is not read.
		settingsPanel.markEdited();
	}
}
