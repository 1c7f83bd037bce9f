package com.norvaza.oms.gui.order;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Forwards every property change to the dialog's fitter selection handler.
 */
class StockAidSearchDialogEightFivePropertyListener implements PropertyChangeListener {
  final SellStockItemsDialog dialog;

  StockAidSearchDialogEightFivePropertyListener(SellStockItemsDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void propertyChange(PropertyChangeEvent e) {
    dialog.onLeftTableChanged(e);
  }
}
