package com.norvaza.oms.gui.order;

import com.norvaza.oms.gui.common.AidTableModel;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Delete key adapter for the other table
 */
class StockAidSearchDialogOtherTableDeleteKeyAdapter extends KeyAdapter {
  final SellStockItemsDialog dialog;

  StockAidSearchDialogOtherTableDeleteKeyAdapter(SellStockItemsDialog dialog) {
    super();

    this.dialog = dialog;
  }

  @Override
  public void keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_DELETE) {
      // Only the first selected row's item is passed to returnRowToInventory, together with this same
      // table. The model must be an AidTableModel.
      int selectedRows[] = dialog.otherTable.getSelectedRows();
      if (selectedRows.length > 0) {
        dialog.returnRowToInventory(dialog.otherTable,
                             ( (AidTableModel)dialog.otherTable.getModel()).getItem(selectedRows[0]));
      }
    }
  }
}
