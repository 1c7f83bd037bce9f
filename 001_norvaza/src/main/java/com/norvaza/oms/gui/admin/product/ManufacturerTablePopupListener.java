/*
 * Forwards press and release on the clinic vendor table to the panel's maybeShowPopupMenu with the
 * clinic popup menu and its edit and delete items; clicks are not handled here.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows the clinic account popup menu on mouse press and release.
 *
 */
class ManufacturerTablePopupListener extends MouseAdapter {

	final ManufacturerConfigurationPanel configurationPanel;

	ManufacturerTablePopupListener(final ManufacturerConfigurationPanel configurationPanel) {
		super();
		this.configurationPanel = configurationPanel;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// Forwarding both events covers platforms that report the popup trigger on press and those
		// that report it on release.
		this.configurationPanel.maybeShowPopupMenu(e,
				this.configurationPanel.clinicVendorTable,
				this.configurationPanel.clinicPopupMenu,
				this.configurationPanel.editClinicAccountMenuItem,
				this.configurationPanel.deleteClinicAccountMenuItem);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		this.configurationPanel.maybeShowPopupMenu(e,
				this.configurationPanel.clinicVendorTable,
				this.configurationPanel.clinicPopupMenu,
				this.configurationPanel.editClinicAccountMenuItem,
				this.configurationPanel.deleteClinicAccountMenuItem);
	}
}
