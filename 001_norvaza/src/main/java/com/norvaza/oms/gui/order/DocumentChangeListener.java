/*
 * Refreshes the OK button of the serial and warranty dialog after each text insertion or removal
 * in a watched document.
 */
package com.norvaza.oms.gui.order;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DocumentChangeListener
    implements DocumentListener
{

    /**
     * Attribute-only changes leave the text as it is, so the button state is not recomputed.
     */
    public void changedUpdate(DocumentEvent event)
    {
    }

    public void insertUpdate(DocumentEvent event)
    {
        dialog.updateOkButtonState();
    }

    public void removeUpdate(DocumentEvent event)
    {
        dialog.updateOkButtonState();
    }

    DocumentChangeListener(SerialWarrantyDialog dialog)
    {
        this.dialog = dialog;
    }

    final SerialWarrantyDialog dialog;
}
