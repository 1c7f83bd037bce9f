package com.norvaza.oms.gui.order;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Forwards every property change to the dialog's stock state change handler.
 */
class StockAidSearchDialogEightSixPropertyListener implements PropertyChangeListener {
  final SellStockItemsDialog dialog;

  StockAidSearchDialogEightSixPropertyListener(SellStockItemsDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void propertyChange(PropertyChangeEvent e) {
    dialog.onRightTableChanged(e);
  }
}
