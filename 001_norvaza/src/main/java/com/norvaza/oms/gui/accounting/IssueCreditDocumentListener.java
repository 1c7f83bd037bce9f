/*
 * Re-checks the Issue Credit dialog's Save state on every change to a watched document.
 * Insertions, removals and attribute changes all call updateSaveState, so the button tracks the
 * memo and amount fields keystroke by keystroke.
 */
package com.norvaza.oms.gui.accounting;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class IssueCreditDocumentListener implements DocumentListener {
    final IssueCreditDialog dialog;

    IssueCreditDocumentListener(IssueCreditDialog issuecreditdialog)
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
