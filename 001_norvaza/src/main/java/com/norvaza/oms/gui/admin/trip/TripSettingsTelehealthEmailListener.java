/*
 * Passes every action straight to the settings panel's markEdited; the event is ignored, so any
 * source wired to this listener has the same effect.
 */
package com.norvaza.oms.gui.admin.trip;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener that, like TripSettingsConfirmationEmailListener, only calls markEdited on each action.
 */
class TripSettingsTelehealthEmailListener implements ActionListener {
	
	/**
	 * Final reference to the panel given at construction.
	 */
	final TripLocationSettingsPanel settingsPanel;
	
	TripSettingsTelehealthEmailListener(TripLocationSettingsPanel settingsPanel) {
		this.settingsPanel = settingsPanel;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		settingsPanel.markEdited();
	}
}
