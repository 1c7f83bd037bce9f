/*
 * Calls the configuration panel's updateSelection on every list selection event, adjusting or not;
 * none of the event's details are passed on.
 */
package com.norvaza.oms.gui.admin.product;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Forwards list selection changes to {@link ManufacturerConfigurationPanel}.
 *
 */
class ManufacturerSelectionListener implements ListSelectionListener {

	final ManufacturerConfigurationPanel configurationPanel;

	ManufacturerSelectionListener(final ManufacturerConfigurationPanel configurationPanel) {
		this.configurationPanel = configurationPanel;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		this.configurationPanel.updateSelection();
	}

}
