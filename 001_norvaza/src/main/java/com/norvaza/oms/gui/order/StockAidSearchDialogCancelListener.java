/*
 * Forwards every action event from the cancel control to the sell stock items dialog's onCancel.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StockAidSearchDialogCancelListener implements ActionListener {
  final SellStockItemsDialog dialog;

  StockAidSearchDialogCancelListener(SellStockItemsDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    dialog.onCancel(e);
  }
}
