/*
 * Finishing a date-picker edit hides the picker popup, stores the picked date in orderedItemsTable
 * at the editor's row, then refreshes the save button; cancelling does nothing.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.gui.common.editors.DatePickerCellEditor;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

/**
 * Listener for the date editor in column 6 of the JTable
 */
class ReceiveClientAidQuantityEditorListener implements CellEditorListener {
  final ReceiveClientAidPanel panel;

  ReceiveClientAidQuantityEditorListener(ReceiveClientAidPanel panel) {
    this.panel = panel;
  }

  @Override
  public void editingStopped(ChangeEvent e) {
    DatePickerCellEditor dpce = (DatePickerCellEditor) e.getSource();
    dpce.getPopup().setVisible(false);
    // JTable.setValueAt takes view coordinates, so getTableIndex and column 6 are positions as
    // currently displayed.
    panel.orderedItemsTable.setValueAt(dpce.getSelectedDate(), dpce.
                                  getTableIndex(), 6);
    panel.updateSaveButton();
  }

  @Override
  public void editingCanceled(ChangeEvent e) {}

}
