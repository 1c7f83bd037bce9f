/*
 * Action listener that calls the configuration panel's openEditInsurerAccountDialog; the event is
 * dropped, so the panel alone decides which insurer account the dialog edits.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the insurer account edit dialog of {@link ManufacturerConfigurationPanel}.
 *
 */
class ManufacturerConfigEditInsurerAccountListener implements ActionListener {

	final ManufacturerConfigurationPanel configurationPanel;

	ManufacturerConfigEditInsurerAccountListener(final ManufacturerConfigurationPanel configurationPanel) {
		this.configurationPanel = configurationPanel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.configurationPanel.openEditInsurerAccountDialog();
	}

}
