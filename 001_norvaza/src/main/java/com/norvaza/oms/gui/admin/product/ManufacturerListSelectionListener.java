/*
 * Calls the configuration panel's initComponents on every selection event, including those fired
 * while getValueIsAdjusting is true, because the event is never inspected.
 */
package com.norvaza.oms.gui.admin.product;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Forwards list selection changes to {@link ManufacturerConfigurationPanel}.
 *
 */
class ManufacturerListSelectionListener implements ListSelectionListener {

	final ManufacturerConfigurationPanel configurationPanel;

	ManufacturerListSelectionListener(final ManufacturerConfigurationPanel configurationPanel) {
		this.configurationPanel = configurationPanel;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		this.configurationPanel.initComponents();
	}

}
