/*
 * When Enter is pressed and the pricing table in the selected tab has a sale selected, makes that
 * sale the panel's selected sale.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.order.SaleableSale;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ProductServiceTreeEnterKeyHandler extends KeyAdapter {
  final ProductServiceTreePanel panel;

  ProductServiceTreeEnterKeyHandler(ProductServiceTreePanel panel) {
    super();
    this.panel = panel;
  }

  @Override
  public void keyPressed(KeyEvent evt) {
    // The tab lookup and the cast happen before the key check, so every key press requires a
    // SaleablePricingTablePanel tab.
    SaleablePricingTablePanel table = (SaleablePricingTablePanel)panel.tabbedPane.getSelectedComponent();
    SaleableSale selectedSale = table.getSelectedSale();

    if (evt.getKeyCode() == KeyEvent.VK_ENTER && selectedSale != null) {
      panel.setSelectedSale(selectedSale);
    }
  }
}
