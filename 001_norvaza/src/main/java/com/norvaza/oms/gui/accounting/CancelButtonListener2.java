package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the dialog without recording anything; no callback is notified on cancel.
 */
class CancelButtonListener2 implements ActionListener {

    final RecordNsfCheckDialog dialog;

    public void actionPerformed(ActionEvent arg0)
    {
        dialog.onCancel(arg0);
    }

    CancelButtonListener2(RecordNsfCheckDialog recordnsfcheckdialog)
    {
        dialog = recordnsfcheckdialog;
    }
}
