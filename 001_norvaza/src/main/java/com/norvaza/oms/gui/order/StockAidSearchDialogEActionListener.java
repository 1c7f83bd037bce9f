package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes each action event to the dialog's fitter change handler.
 */
class StockAidSearchDialogEActionListener implements ActionListener {
  final SellStockItemsDialog dialog;

  StockAidSearchDialogEActionListener(SellStockItemsDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    dialog.onFitterChanged(e);
  }
}
