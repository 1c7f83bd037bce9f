/*
 * Forwards every action event from the save control to the sell stock items dialog's onSave.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StockAidSearchDialogSaveListener implements ActionListener {
  final SellStockItemsDialog dialog;

  StockAidSearchDialogSaveListener(SellStockItemsDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    dialog.onSave(e);
  }
}
