/*
 * Quick-find row filter for the sell stock items dialog: joins the text of columns 0 to 6 of a
 * row, upper-cases it and keeps the row when it contains the dialog's quick-find text, also
 * upper-cased. For a StockAid in column 1, the model name from global settings is used in place of
 * the aid's own text.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.OMSClient;

import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;

class StockAidRowFilter extends RowFilter<DefaultTableModel, Object> {
  final SellStockItemsDialog dialog;

  StockAidRowFilter(SellStockItemsDialog dialog) {
    super();

    this.dialog = dialog;
  }

  @Override
  public boolean include(Entry entry) {
    boolean include = false;

    String modelString = null;

    // Rows whose column 0 is null are never shown, whatever the search text.
    if (entry != null && entry.getValue(0) != null) {
      // Show the model name for stock aids
      if(entry.getValue(1) instanceof StockAid){
        StockAid stockAid = (StockAid) entry.getValue(1);
        modelString = OMSClient.getGlobalSettings().getModel(stockAid.getModelID().getModelId()).getName();
      }
      // Columns 2 to 6 add nothing when null; column 1 is used unchecked when no model name was
      // found. Example: "ABC" plus model "Xyz" gives "ABCXYZ".
      String entryString = entry.getValue(0).toString() + (modelString != null ? modelString : entry.getValue(1).toString()) +
          (entry.getValue(2) != null ? entry.getValue(2).toString() : "") +
          (entry.getValue(3) != null ? entry.getValue(3).toString() : "") +
          (entry.getValue(4) != null ? entry.getValue(4).toString() : "") +
          (entry.getValue(5) != null ? entry.getValue(5).toString() : "") +
          (entry.getValue(6) != null ? entry.getValue(6).toString() : "");
      entryString = entryString.toUpperCase();

      // Case-insensitive substring match; because columns are joined without separators, a match
      // can span two columns, so "cx" matches "ABCXYZ".
      if (entryString.contains(dialog.quickFindField.getText().toUpperCase())) {
        include = true;
      }
    }
    return include;
  }
}
