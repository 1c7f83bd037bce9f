/*
 * When the window's close button is used, closes the merge dialog through doCloseDialog and leaves
 * confirmed unchanged.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ClientMergeWindowListener
    extends WindowAdapter
{
    final ClientMergeDialog dialog;

    ClientMergeWindowListener(ClientMergeDialog cmd)
    {
        super();

        dialog = cmd;
    }

    public void windowClosing(WindowEvent event)
    {
        ClientMergeDialog.doCloseDialog(dialog, event);
    }
}
