/*
 * Filters the multi-select table by a case-insensitive substring match of the search text against
 * each row's display text in column 0.
 */
package com.norvaza.scheduling.client.ui.common;

import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;

import com.norvaza.oms.gui.common.SelectableItem;

class TextRowFilter extends RowFilter<DefaultTableModel, Object> {

  final MultiSelectDialog2 dialog;
  
  TextRowFilter(final MultiSelectDialog2 dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public boolean include(RowFilter.Entry entry) {
    // Rows whose column 0 is not a SelectableItem stay hidden; for example, typing "PLAN" keeps a
    // row shown as "Replanning".
    boolean include = false;
    if (entry.getValue(0) instanceof SelectableItem) {
      String rowItem = ((SelectableItem) entry.getValue(0)).getDisplayText().toLowerCase();
      String filterText = dialog.filterField.getText().toLowerCase();
      include = rowItem.contains(filterText);
    }
    return include;
  }
}
