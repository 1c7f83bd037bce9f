/*
 * When the user tries to close the dialog window, passes the event to closeDialog; other window
 * events keep the WindowAdapter no-ops.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Window adapter for the sell stock items dialog
 */
class StockAidSearchDialogCloseAdapter extends WindowAdapter {
  final SellStockItemsDialog dialog;

  StockAidSearchDialogCloseAdapter(SellStockItemsDialog dialog) {
    super();

    this.dialog = dialog;
  }

  @Override
  public void windowClosing(WindowEvent e) {
    dialog.closeDialog(e);
  }
}
