/*
 * Re-validates the dialog on every insert, removal or attribute change in a watched text document,
 * so Save tracks the memo and fee amount as they are typed.
 */
package com.norvaza.oms.gui.accounting;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class FormChangeListener implements DocumentListener {

    final RecordNsfCheckDialog dialog;

    public void insertUpdate(DocumentEvent e)
    {
        dialog.updateSaveEnabled();
    }

    public void removeUpdate(DocumentEvent e)
    {
        dialog.updateSaveEnabled();
    }

    public void changedUpdate(DocumentEvent e)
    {
        dialog.updateSaveEnabled();
    }

    FormChangeListener(RecordNsfCheckDialog recordnsfcheckdialog)
    {
        dialog = recordnsfcheckdialog;
    }
}
