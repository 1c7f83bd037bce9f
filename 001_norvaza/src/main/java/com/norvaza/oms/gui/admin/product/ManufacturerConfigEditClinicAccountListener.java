/*
 * Action listener that calls the configuration panel's openEditClinicAccountDialog; the event is
 * dropped, so the panel alone decides which clinic account the dialog edits.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the clinic account edit dialog of {@link ManufacturerConfigurationPanel}.
 *
 */
class ManufacturerConfigEditClinicAccountListener implements ActionListener {

	final ManufacturerConfigurationPanel configurationPanel;

	ManufacturerConfigEditClinicAccountListener(final ManufacturerConfigurationPanel configurationPanel) {
		this.configurationPanel = configurationPanel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.configurationPanel.openEditClinicAccountDialog();
	}

}
