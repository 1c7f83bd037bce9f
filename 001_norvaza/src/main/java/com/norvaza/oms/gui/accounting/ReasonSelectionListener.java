/*
 * Forwards changes in the credit reason combo box to the Issue Credit dialog, which re-evaluates
 * Save; a reason past the placeholder is required.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReasonSelectionListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            dialog.onReasonChanged(e);
        }

        final IssueCreditDialog dialog;

        ReasonSelectionListener(IssueCreditDialog issuecreditdialog)
        {
            dialog = issuecreditdialog;
        }
    }
