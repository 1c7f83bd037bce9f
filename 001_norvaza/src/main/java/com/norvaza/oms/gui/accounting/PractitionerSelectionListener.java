/*
 * Forwards practitioner combo selections to the Issue Credit dialog, which only re-evaluates
 * whether Save should be enabled.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PractitionerSelectionListener implements ActionListener
{
    @Override
    public void actionPerformed(ActionEvent e)
    {
        dialog.onPractitionerChanged(e);
    }

    final IssueCreditDialog dialog;

    PractitionerSelectionListener(IssueCreditDialog issuecreditdialog)
    {
        dialog = issuecreditdialog;
    }
}
