package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes each prescriber combo action to the dialog, which re-checks its save button.
 */
class StockAidSearchDialogPrescriberListener implements ActionListener {
  final SellStockItemsDialog dialog;

  StockAidSearchDialogPrescriberListener(SellStockItemsDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    dialog.onPrescriberChanged(e);
  }
}
