/*
 * Reruns the dialog's save-state check on every document change; the dialog shares one instance
 * between the amount and memo fields, so edits to either refresh Save, balance and warning.
 */
package com.norvaza.oms.gui.accounting;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class RecalcDocumentListener implements DocumentListener
{
    final InsurerMiscCreditDialog dialog;

    RecalcDocumentListener(InsurerMiscCreditDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void insertUpdate(DocumentEvent e)
    {
        dialog.updateSaveState();
    }

    @Override
    public void removeUpdate(DocumentEvent e)
    {
        dialog.updateSaveState();
    }

    @Override
    public void changedUpdate(DocumentEvent e)
    {
        dialog.updateSaveState();
    }
}
