/*
 * Forwards selection changes in the income account combo box to the Issue Credit dialog, which
 * keeps income and expense choices exclusive.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IncomeAccountListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            dialog.onIncomeAccountChanged(e);
        }

        final IssueCreditDialog dialog;

        IncomeAccountListener(IssueCreditDialog issuecreditdialog)
        {
            dialog = issuecreditdialog;
        }
    }
