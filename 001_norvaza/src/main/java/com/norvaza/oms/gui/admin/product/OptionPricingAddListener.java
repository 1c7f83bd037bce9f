/*
 * Passes each action event unchanged to the option pricing panel's editCoverages; the listener
 * keeps nothing but the panel reference.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to {@link ManufacturerOptionPricingPanel}.
 *
 */
class OptionPricingAddListener implements ActionListener {

	final ManufacturerOptionPricingPanel optionPricingPanel;

	OptionPricingAddListener(final ManufacturerOptionPricingPanel optionPricingPanel) {
		this.optionPricingPanel = optionPricingPanel;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		this.optionPricingPanel.editCoverages(e);
	}

}
