/*
 * Reacts to the date-picker cell editor finishing an edit. It closes the editor's popup, writes
 * the chosen date into the panel's stock aid table at the editor's row in the return-date column,
 * and then refreshes the panel's save state.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.gui.common.editors.DatePickerCellEditor;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

class PanelCellEditorListener implements CellEditorListener {
    final ReceiveStockAidPanel panel;

    PanelCellEditorListener(ReceiveStockAidPanel panel) {
        this.panel = panel;
    }

    @Override
    public void editingStopped(ChangeEvent e) {
        DatePickerCellEditor editor = (DatePickerCellEditor) e.getSource();
        editor.getPopup().setVisible(false);
        this.panel.stockAidTable
                .setValueAt(editor.getSelectedDate(), editor.getTableIndex(), StockAidTableModel.RETURN_DATE_COLUMN);
        this.panel.updateSaveState();
    }

    @Override
    public void editingCanceled(ChangeEvent e) {
    }
}
