/*
 * Mouse adapter for the configuration panel's insurer table: clicks go to handleTableClick with
 * that table, and press and release go to maybeShowPopupMenu with the insurer popup menu and its
 * edit and delete items.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Handles clicks and the popup menu of the insurer account table.
 *
 */
class ManufacturerOptionsMouseListener extends MouseAdapter {

	final ManufacturerConfigurationPanel configurationPanel;

	ManufacturerOptionsMouseListener(final ManufacturerConfigurationPanel configurationPanel) {
		super();
		this.configurationPanel = configurationPanel;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		this.configurationPanel.handleTableClick(e, this.configurationPanel.insurerTable);
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// Press and release are both forwarded because the popup trigger comes with the press on
		// some platforms and with the release on others.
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
