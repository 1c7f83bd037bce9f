/*
 * Builds the same booking URL as CopyBookingUrlListener, wraps it in an iframe tag and copies that
 * HTML to the clipboard, then triggers copied feedback on the panel's iframe button.
 */
package com.norvaza.oms.gui.admin.trip;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for copying the iframe code to the clipboard.
 * 
 * @see TripLocationSettingsPanel
 * @see CopyBookingUrlListener
 * @see ButtonLabelRestoreListener
 */
class CopyIframeCodeListener implements ActionListener {
	
	final TripLocationSettingsPanel settingsPanel;
	
	CopyIframeCodeListener(TripLocationSettingsPanel settingsPanel) {
		this.settingsPanel = settingsPanel;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		String url = OMSUtil.generateOnlineBookingURL(false, null, null, null,
				TripLocationSettingsPanel.settings.getSchedulingLocationByTripId(settingsPanel.trip.getItemId()).getLocationId());
		
		// The URL is placed as is in the src attribute, and the frame size is fixed at full width
		// and 900 pixels high with no border, so any size change has to be made in this literal.
		GUIUtil.copyStringToClipboard(
				"<iframe src=\"" + url + "\" width=\"100%\" height=\"900\" style=\"border:none;\" scrolling=\"auto\" frameborder=\"0\" allowTransparency=\"true\"></iframe>");
		// The normal iframe button text is read from the panel's shared resource bundle and handed
		// over with the button itself.
		settingsPanel.showCopiedFeedback(settingsPanel.copyIframeButton, TripLocationSettingsPanel.labels.getString("COPY_IFRAME_BUTTON_LABEL"));
	}
}
