/*
 * Enter with a sale chosen in the active pricing tab passes that sale to setSelectedSale; any
 * other key, or Enter with nothing selected, leaves the panel alone.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.order.SaleableSale;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Key adapter for the Product Service Tree Panel
 */
class ProductServiceTreeSaleKeyAdapter extends KeyAdapter {
  final ProductServiceTreePanel panel;

  ProductServiceTreeSaleKeyAdapter(ProductServiceTreePanel panel) {
    super();

    this.panel = panel;
  }

  @Override
  public void keyPressed(KeyEvent evt) {
    // Any tab that is not a SaleablePricingTablePanel fails this cast on any key press, including
    // keys other than Enter.
    SaleablePricingTablePanel table = (SaleablePricingTablePanel)panel.tabbedPane.getSelectedComponent();
    SaleableSale selectedSale = table.getSelectedSale();

    if (evt.getKeyCode() == KeyEvent.VK_ENTER && selectedSale != null) {
      panel.setSelectedSale(selectedSale);
    }
  }
}
