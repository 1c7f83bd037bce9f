/*
 * Forwards press and release on the insurer table to the panel's maybeShowPopupMenu with the
 * insurer popup menu and its edit and delete items; clicks are not handled here.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows the insurer account popup menu on mouse press and release.
 *
 */
class ManufacturerOptionsPopupListener extends MouseAdapter {

	final ManufacturerConfigurationPanel configurationPanel;

	ManufacturerOptionsPopupListener(final ManufacturerConfigurationPanel configurationPanel) {
		super();
		this.configurationPanel = configurationPanel;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// Forwarding both events covers platforms that report the popup trigger on press and those
		// that report it on release.
		this.configurationPanel.maybeShowPopupMenu(e,
				this.configurationPanel.insurerTable,
				this.configurationPanel.insurerPopupMenu,
				this.configurationPanel.editInsurerAccountMenuItem,
				this.configurationPanel.deleteInsurerAccountMenuItem);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		this.configurationPanel.maybeShowPopupMenu(e,
				this.configurationPanel.insurerTable,
				this.configurationPanel.insurerPopupMenu,
				this.configurationPanel.editInsurerAccountMenuItem,
				this.configurationPanel.deleteInsurerAccountMenuItem);
	}

}
