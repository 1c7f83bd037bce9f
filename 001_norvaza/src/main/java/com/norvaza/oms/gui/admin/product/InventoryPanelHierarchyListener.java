/*
 * When the manage-inventory panel is shown, reloads the inventory view if it is showing, otherwise
 * the stock order browser if that is showing; other hierarchy changes do nothing.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

/**
 * Refreshes whichever inventory view is showing when the inventory panel is shown.
 *
 */
class InventoryPanelHierarchyListener implements HierarchyListener {

	final ManageInventoryPanel inventoryPanel;

	InventoryPanelHierarchyListener(final ManageInventoryPanel inventoryPanel) {
		this.inventoryPanel = inventoryPanel;
	}

	@Override
	public void hierarchyChanged(HierarchyEvent e) {
		// Equality, not a bit test, means only events whose flags are exactly SHOWING_CHANGED are
		// handled.
		if (e.getChangeFlags() == HierarchyEvent.SHOWING_CHANGED) {
			if (this.inventoryPanel.isVisible()) {
				// The inventory view may be null, so it is checked before isShowing is called.
				if (this.inventoryPanel.inventoryPanel != null && this.inventoryPanel.inventoryPanel.isShowing()) {
					this.inventoryPanel.inventoryPanel.reloadOnAttach();
				} else if (this.inventoryPanel.stockOrderBrowser.isShowing()) {
					this.inventoryPanel.stockOrderBrowser.reload();
				}
			}
		}
	}
}
