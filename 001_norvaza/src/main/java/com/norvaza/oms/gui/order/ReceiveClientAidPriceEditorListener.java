/*
 * When a date-picker cell edit stops, hides its popup, writes the chosen date into column 5 of
 * orderedItemsTable at the editor's stored row, then re-checks the save button; cancelled edits
 * change nothing.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.gui.common.editors.DatePickerCellEditor;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

class ReceiveClientAidPriceEditorListener implements CellEditorListener {
  final ReceiveClientAidPanel panel;

  ReceiveClientAidPriceEditorListener(ReceiveClientAidPanel panel) {
    this.panel = panel;
  }

  @Override
  public void editingStopped(ChangeEvent e) {
    // The cast requires that this listener is registered only on a DatePickerCellEditor.
    DatePickerCellEditor dpce = (DatePickerCellEditor) e.getSource();
    dpce.getPopup().setVisible(false);
    panel.orderedItemsTable.setValueAt(dpce.getSelectedDate(), dpce.
                                  getTableIndex(), 5);
    panel.updateSaveButton();
  }

  @Override
  public void editingCanceled(ChangeEvent e) {
  }
}
