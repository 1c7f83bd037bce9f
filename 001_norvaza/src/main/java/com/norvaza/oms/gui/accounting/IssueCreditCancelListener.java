/*
 * Closes the Issue Credit dialog without saving when Cancel is pressed, by delegating to the
 * dialog's onCancel.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IssueCreditCancelListener implements ActionListener
{
    final IssueCreditDialog dialog;

    IssueCreditCancelListener(IssueCreditDialog issuecreditdialog)
    {
        dialog = issuecreditdialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        dialog.onCancel(evt);
    }
}
