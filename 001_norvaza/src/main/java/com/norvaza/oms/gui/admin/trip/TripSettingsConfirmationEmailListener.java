package com.norvaza.oms.gui.admin.trip;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener that re-checks the location settings panel after a change.
 * 
 * @see TripLocationSettingsPanel
 * @see TripSettingsMarketingEmailListener
 * @see TripSettingsFormsRequestEmailListener
 * @see TripSettingsTelehealthEmailListener
 * @see TripSettingsDocumentEmailListener
 * @see TripSettingsToggleListener
 */
class TripSettingsConfirmationEmailListener implements ActionListener {
	
	final TripLocationSettingsPanel settingsPanel;
	
	TripSettingsConfirmationEmailListener(TripLocationSettingsPanel settingsPanel) {
		this.settingsPanel = settingsPanel;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Every action only re-runs the panel's markEdited check; the event itself is not read.
		settingsPanel.markEdited();
	}
}
