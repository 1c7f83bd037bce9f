package com.norvaza.oms.gui.us.client;

import com.norvaza.oms.common.us.insurer.InsurerID_US;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Loads a client's insurance card photos on demand when the pointer enters the component.
 */
class InsuranceCardHoverListener extends MouseAdapter {

	final InsurerID_US insurer;
	final ClientSummaryAddressPanel_US outerPanel;

	/**
	 * @param _outerPanel
	 * @param _insurer
	 */
	InsuranceCardHoverListener(final ClientSummaryAddressPanel_US _outerPanel, final InsurerID_US _insurer) {
		outerPanel = _outerPanel;
		insurer = _insurer;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseAdapter#mouseEntered(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseEntered(final MouseEvent _event) {
		// Load the card photos on demand if they are available but not loaded yet
		if (null == insurer.getInsuranceCardPhotoFront() && null == insurer.getInsuranceCardPhotoBack()) {
			// Requests a load only when neither photo is present and photos are reported
			// available. The load is keyed by the panel's client id.
			if (insurer.isInsuranceCardPhotoAvailable()) {
				outerPanel.usClientActions.loadInsuranceCardPhotos(outerPanel.clientInformation.getId(), outerPanel.parentContext);
			}
		}
	}
	
}
