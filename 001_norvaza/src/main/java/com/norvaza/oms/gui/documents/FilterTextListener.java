/*
 * Recomputes DocumentEditDialog's Save button state on every text insertion or removal in the
 * watched document; attribute-only changes are ignored, since they leave the text unchanged.
 */
package com.norvaza.oms.gui.documents;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class FilterTextListener implements DocumentListener
{

    FilterTextListener(DocumentEditDialog documenteditdialog)
    {
        panel = documenteditdialog;
    }

    public void changedUpdate(DocumentEvent documentevent)
    {
    }

    public void insertUpdate(DocumentEvent documentevent)
    {
        panel.updateSaveButton();
    }

    public void removeUpdate(DocumentEvent documentevent)
    {
        panel.updateSaveButton();
    }

    final DocumentEditDialog panel;
}
