/*
 * Calls the merge dialog's updateState on every change to the client ID field, attribute changes
 * included, so the table, ID field and OK button follow the typed text.
 */
package com.norvaza.oms.gui.client;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class ClientIdDocumentListener
    implements DocumentListener
{
    final ClientMergeDialog dialog;

    ClientIdDocumentListener(ClientMergeDialog cmd)
    {
        dialog = cmd;
    }

    public void changedUpdate(DocumentEvent event)
    {
        dialog.updateState();
    }

    public void removeUpdate(DocumentEvent event)
    {
        dialog.updateState();
    }

    public void insertUpdate(DocumentEvent event)
    {
        dialog.updateState();
    }
}
