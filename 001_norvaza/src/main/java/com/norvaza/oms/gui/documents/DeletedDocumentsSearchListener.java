/*
 * Notifies DeletedDocumentsPanel.onSearchTextChanged whenever text is inserted into or removed
 * from the watched text document.
 */
package com.norvaza.oms.gui.documents;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DeletedDocumentsSearchListener implements DocumentListener
{

    DeletedDocumentsSearchListener(DeletedDocumentsPanel deletedDocumentsPanel)
    {
        panel = deletedDocumentsPanel;
    }

    /**
     * Left empty because Swing reports only attribute changes here, and those do not alter the
     * search text.
     */
    public void changedUpdate(DocumentEvent documentevent)
    {
    }

    public void insertUpdate(DocumentEvent documentevent)
    {
        panel.onSearchTextChanged(documentevent);
    }

    public void removeUpdate(DocumentEvent documentevent)
    {
        panel.onSearchTextChanged(documentevent);
    }

    final DeletedDocumentsPanel panel;
}
