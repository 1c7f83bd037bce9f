/*
 * Calls the configuration panel's updateSelectedInsurer on every selection event from the attached
 * list, adjusting ones included; the event itself is dropped.
 */
package com.norvaza.oms.gui.admin.product;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Forwards insurer selection changes to {@link ManufacturerConfigurationPanel}.
 *
 */
class ManufacturerSettingsSelectionListener implements ListSelectionListener {

	final ManufacturerConfigurationPanel configurationPanel;

	ManufacturerSettingsSelectionListener(final ManufacturerConfigurationPanel configurationPanel) {
		this.configurationPanel = configurationPanel;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		this.configurationPanel.updateSelectedInsurer();
	}

}
