/*
 * Copies the online booking URL for the panel's current trip to the clipboard when the action
 * fires, then asks the panel to show copied feedback on its URL button.
 */
package com.norvaza.oms.gui.admin.trip;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for copying the online booking URL to the clipboard.
 * 
 * @see TripLocationSettingsPanel
 * @see CopyIframeCodeListener
 * @see ButtonLabelRestoreListener
 */
class CopyBookingUrlListener implements ActionListener {
	
	final TripLocationSettingsPanel settingsPanel;
	
	CopyBookingUrlListener(TripLocationSettingsPanel settingsPanel) {
		this.settingsPanel = settingsPanel;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// The location ID comes from the scheduling location that the panel's shared static
		// settings map to this trip's item ID; the other arguments are fixed as false and nulls.
		String url = OMSUtil.generateOnlineBookingURL(false, null, null, null,
				TripLocationSettingsPanel.settings.getSchedulingLocationByTripId(settingsPanel.trip.getItemId()).getLocationId());
		GUIUtil.copyStringToClipboard(url); 
		settingsPanel.showCopiedFeedback(settingsPanel.copyUrlButton, TripLocationSettingsPanel.labels.getString("COPY_URL_BUTTON_LABEL"));
	}
}
