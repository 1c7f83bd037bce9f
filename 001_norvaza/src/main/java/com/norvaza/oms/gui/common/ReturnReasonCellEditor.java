/*
 * A combo-box cell editor that hands back the selected ReturnReason's id rather than the object.
 * The combo shows reasons while the table stores ids.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.returns.ReturnReason;
import com.norvaza.oms.gui.common.editors.ComboBoxCellEditor;

public class ReturnReasonCellEditor extends ComboBoxCellEditor {
    public ReturnReasonCellEditor(Object[] items) {
        super(items);
    }
    public Object getCellEditorValue() {
        // The cast requires every combo item to be a ReturnReason.
        ReturnReason reason = (ReturnReason) comboBox.getSelectedItem();
        return reason.getReasonId();
    }
}
