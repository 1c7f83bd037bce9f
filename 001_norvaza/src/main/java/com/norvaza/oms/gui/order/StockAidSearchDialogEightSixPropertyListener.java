package com.norvaza.oms.gui.order;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Forwards every property change of the right-ear table to the dialog, which re-checks its save button.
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
