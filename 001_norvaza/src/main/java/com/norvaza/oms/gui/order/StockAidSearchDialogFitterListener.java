/*
 * Forwards every action event from the fitter control, unchanged, to the dialog's onFitterChanged.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StockAidSearchDialogFitterListener implements ActionListener {
  final SellStockItemsDialog dialog;

  StockAidSearchDialogFitterListener(SellStockItemsDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    dialog.onFitterChanged(e);
  }
}
