/*
 * Closes the dialog without saving when Cancel is clicked, by calling its onCancel, which disposes
 * it.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NsfCheckCancelListener implements ActionListener {

    final RecordNsfCheckDialog dialog;

    public void actionPerformed(ActionEvent arg0)
    {
        dialog.onCancel(arg0);
    }

    NsfCheckCancelListener(RecordNsfCheckDialog recordnsfcheckdialog)
    {
        dialog = recordnsfcheckdialog;
    }
}
