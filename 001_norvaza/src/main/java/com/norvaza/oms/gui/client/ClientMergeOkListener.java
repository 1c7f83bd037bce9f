/*
 * Sends the merge dialog's OK button through doCancel to onCancel, which sets confirmed to false
 * and closes the dialog.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientMergeOkListener
    implements ActionListener
{
    final ClientMergeDialog dialog;

    ClientMergeOkListener(ClientMergeDialog cmd)
    {
        dialog = cmd;
    }

    public void actionPerformed(ActionEvent event)
    {
        ClientMergeDialog.doCancel(dialog, event);
    }
}
