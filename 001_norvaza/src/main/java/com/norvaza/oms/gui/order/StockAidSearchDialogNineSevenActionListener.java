package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes each action event to the dialog's find handler.
 */
class StockAidSearchDialogNineSevenActionListener implements ActionListener {
  final SellStockItemsDialog dialog;

  StockAidSearchDialogNineSevenActionListener(SellStockItemsDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    dialog.onLocationChanged(e);
  }
}
