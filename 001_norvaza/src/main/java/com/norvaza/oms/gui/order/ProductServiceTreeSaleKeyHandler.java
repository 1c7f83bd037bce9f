/*
 * Picks the sale selected in the tree panel's current pricing tab and, on Enter only, stores it
 * via setSelectedSale; a null sale is ignored.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.order.SaleableSale;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ProductServiceTreeSaleKeyHandler extends KeyAdapter {
  final ProductServiceTreePanel treePanel;

  ProductServiceTreeSaleKeyHandler(ProductServiceTreePanel treePanel) {
    super();
    this.treePanel = treePanel;
  }

  @Override
  public void keyPressed(KeyEvent e) {
    // Cast and lookup run for all keys, so the selected tab must always be a
    // SaleablePricingTablePanel.
    SaleablePricingTablePanel panel = (SaleablePricingTablePanel)treePanel.tabbedPane.getSelectedComponent();
    SaleableSale sale = panel.getSelectedSale();
    if (e.getKeyCode() == KeyEvent.VK_ENTER && sale != null) {
      treePanel.setSelectedSale(sale);
    }
  }
}
