/*
 * On Enter, hands the sale selected in the panel's current pricing-table tab to setSelectedSale;
 * other keys and an empty selection do nothing.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.order.SaleableSale;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Key adapter for the Product Service Tree Panel
 */
class ProductServiceTreeEnterKeyAdapter extends KeyAdapter {
  final ProductServiceTreePanel panel;

  ProductServiceTreeEnterKeyAdapter(ProductServiceTreePanel panel) {
    super();

    this.panel = panel;
  }

  @Override
  public void keyPressed(KeyEvent evt) {
    // The tab is cast without a check, so the selected tab must be a SaleablePricingTablePanel;
    // this lookup runs for every key, not only Enter.
    SaleablePricingTablePanel table = (SaleablePricingTablePanel)panel.tabbedPane.getSelectedComponent();
    SaleableSale selected = table.getSelectedSale();

    if (evt.getKeyCode() == KeyEvent.VK_ENTER && selected != null) {
      panel.setSelectedSale(selected);
    }
  }
}
