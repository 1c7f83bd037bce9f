/*
 * Forwards each action event unchanged to the credit dialog's onIncomeAccountSelected; the
 * listener holds no state other than the dialog.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InsurerMiscCreditIncomeAccountListener
    implements ActionListener
{

    InsurerMiscCreditIncomeAccountListener(InsurerMiscCreditDialog ownerdialog)
    {
        owner = ownerdialog;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        owner.onIncomeAccountSelected(actionevent);
    }

    /**
     * Set once at construction.
     */
    final InsurerMiscCreditDialog owner;
}
