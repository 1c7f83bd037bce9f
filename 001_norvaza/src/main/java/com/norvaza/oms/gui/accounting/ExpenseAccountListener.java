/*
 * Forwards selection changes in the expense account combo box to the Issue Credit dialog, which
 * keeps income and expense choices exclusive.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExpenseAccountListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            dialog.onExpenseAccountChanged(e);
        }

        final IssueCreditDialog dialog;

        ExpenseAccountListener(IssueCreditDialog issuecreditdialog)
        {
            dialog = issuecreditdialog;
        }
    }
