package com.norvaza.oms.gui.order;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Forwards every property change of the left-ear table to the dialog, which re-checks its save button.
 */
class StockAidSearchDialogLeftTablePropertyListener implements PropertyChangeListener {
  final SellStockItemsDialog dialog;

  StockAidSearchDialogLeftTablePropertyListener(SellStockItemsDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void propertyChange(PropertyChangeEvent e) {
    dialog.onLeftTableChanged(e);
  }
}
