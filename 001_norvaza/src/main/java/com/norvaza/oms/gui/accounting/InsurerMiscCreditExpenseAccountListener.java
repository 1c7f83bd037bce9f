/*
 * Forwards each action event unchanged to the credit dialog's onExpenseAccountSelected; the
 * listener holds no state other than the dialog.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InsurerMiscCreditExpenseAccountListener
    implements ActionListener
{

    InsurerMiscCreditExpenseAccountListener(InsurerMiscCreditDialog ownerdialog)
    {
        owner = ownerdialog;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        owner.onExpenseAccountSelected(actionevent);
    }

    /**
     * Set once at construction.
     */
    final InsurerMiscCreditDialog owner;
}
