/*
 * Action listener that calls the configuration panel's deleteInsurerAccount; the event is not
 * passed on, so the panel alone decides which insurer account is removed.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Deletes the selected insurer account in {@link ManufacturerConfigurationPanel}.
 *
 */
class ManufacturerConfigDeleteInsurerAccountListener implements ActionListener {

	final ManufacturerConfigurationPanel configurationPanel;

	ManufacturerConfigDeleteInsurerAccountListener(final ManufacturerConfigurationPanel configurationPanel) {
		this.configurationPanel = configurationPanel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.configurationPanel.deleteInsurerAccount();
	}

}
