package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes each location combo action to the dialog, which reloads the stock of that location.
 */
class StockAidSearchDialogLocationListener implements ActionListener {
  final SellStockItemsDialog dialog;

  StockAidSearchDialogLocationListener(SellStockItemsDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    dialog.onLocationChanged(e);
  }
}
