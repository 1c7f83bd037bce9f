package com.norvaza.oms.gui.accounting;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Re-evaluates Save on every insert, delete or attribute change in the memo and amount text.
 */
class DocumentChangeListener2 implements DocumentListener {
    final IssueCreditDialog dialog;

    DocumentChangeListener2(IssueCreditDialog issuecreditdialog)
    {
        dialog = issuecreditdialog;
    }

    @Override
    public void insertUpdate(DocumentEvent evt)
    {
        dialog.updateSaveState();
    }

    @Override
    public void removeUpdate(DocumentEvent evt)
    {
        dialog.updateSaveState();
    }

    @Override
    public void changedUpdate(DocumentEvent evt)
    {
        dialog.updateSaveState();
    }
}
