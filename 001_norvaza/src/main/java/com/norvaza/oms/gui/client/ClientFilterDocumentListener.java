/*
 * Re-runs the merge dialog's quick-find filter on every text insertion or removal in the search
 * field. changedUpdate stays empty because it reports attribute changes, not text edits.
 */
package com.norvaza.oms.gui.client;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class ClientFilterDocumentListener
    implements DocumentListener
{
    final ClientMergeDialog dialog;

    ClientFilterDocumentListener(ClientMergeDialog cmd)
    {
        dialog = cmd;
    }

    public void removeUpdate(DocumentEvent event)
    {
        ClientMergeDialog.doFilterClients(dialog, event);
    }

    public void insertUpdate(DocumentEvent event)
    {
        ClientMergeDialog.doFilterClients(dialog, event);
    }

    public void changedUpdate(DocumentEvent event)
    {
    }
}
