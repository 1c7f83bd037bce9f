/*
 * Runs the dialog's save when Save is clicked, which builds and submits the journal entry and then
 * closes the dialog.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NsfCheckSaveListener implements ActionListener {

	final RecordNsfCheckDialog dialog;

    public void actionPerformed(ActionEvent arg0)
    {
        dialog.save(arg0);
    }

    NsfCheckSaveListener(RecordNsfCheckDialog recordnsfcheckdialog)
    {
        dialog = recordnsfcheckdialog;
    }
}
