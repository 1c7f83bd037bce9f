package com.norvaza.oms.gui.order;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Forwards every property change to the dialog's own propertyChange method.
 */
class StockAidSearchDialogFiveSixPropertyListener implements PropertyChangeListener {
  final SellStockItemsDialog dialog;

  StockAidSearchDialogFiveSixPropertyListener(SellStockItemsDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void propertyChange(PropertyChangeEvent e) {
    dialog.propertyChange(e);
  }
}
