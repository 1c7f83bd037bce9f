package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to {@link ManufacturerOptionPricingPanel}.
 *
 */
class OptionPricingRefreshListener implements ActionListener {

	final ManufacturerOptionPricingPanel optionPricingPanel;

	OptionPricingRefreshListener(final ManufacturerOptionPricingPanel optionPricingPanel) {
		this.optionPricingPanel = optionPricingPanel;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// Any action here refreshes the table, with the event passed on unchanged.
		this.optionPricingPanel.refreshSaleables(e);
	}

}
