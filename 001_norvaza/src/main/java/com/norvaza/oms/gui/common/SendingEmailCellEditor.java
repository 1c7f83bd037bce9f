package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.client.SendingEmail;
import com.norvaza.oms.gui.common.editors.ComboBoxCellEditor;

/**
 * A combo-box cell editor that hands back the selected SendingEmail's id rather than the object.
 */
public class SendingEmailCellEditor extends ComboBoxCellEditor {
    public SendingEmailCellEditor(Object[] items) {
        super(items);
    }
    public Object getCellEditorValue() {
        // The cast requires every combo item to be a SendingEmail.
        SendingEmail sendingEmail = (SendingEmail) comboBox.getSelectedItem();
        return sendingEmail.getSendingEmailId();
    }
}
