/*
 * Action listener that calls the configuration panel's deleteClinicAccount; the event is not
 * passed on, so the panel alone decides which clinic account is removed.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Deletes the selected clinic account in {@link ManufacturerConfigurationPanel}.
 *
 */
class ManufacturerConfigDeleteClinicAccountListener implements ActionListener {

	final ManufacturerConfigurationPanel configurationPanel;

	ManufacturerConfigDeleteClinicAccountListener(final ManufacturerConfigurationPanel configurationPanel) {
		this.configurationPanel = configurationPanel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.configurationPanel.deleteClinicAccount();
	}

}
