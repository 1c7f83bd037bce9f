/*
 * Reruns the dialog's quick-find selection on every text insert or removal, so results follow each
 * keystroke; changedUpdate, which reports attribute changes only, does nothing.
 */
package com.norvaza.oms.gui.order;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Document listener that filters the rows.
 */
class StockAidSearchDialogDocumentListener implements DocumentListener {
  final SellStockItemsDialog dialog;

  StockAidSearchDialogDocumentListener(SellStockItemsDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void insertUpdate(DocumentEvent e) {
    dialog.quickFindSelect(e);
  }

  @Override
  public void removeUpdate(DocumentEvent e) {
    dialog.quickFindSelect(e);
  }

  @Override
  public void changedUpdate(DocumentEvent e) {
  }
}
