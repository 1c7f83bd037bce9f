package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to {@link ManufacturerOptionPricingPanel}.
 *
 */
class OptionPricingRemoveListener implements ActionListener {

	final ManufacturerOptionPricingPanel optionPricingPanel;

	OptionPricingRemoveListener(final ManufacturerOptionPricingPanel optionPricingPanel) {
		this.optionPricingPanel = optionPricingPanel;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// Any action here opens the trip pricing dialog, with the event passed on unchanged.
		this.optionPricingPanel.openTripPricingDialog(e);
	}

}
