/*
 * Forwards each action event unchanged to the credit dialog's onValueChanged; the listener holds
 * no state other than the dialog.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InsurerMiscCreditReasonListener
    implements ActionListener
{

    InsurerMiscCreditReasonListener(InsurerMiscCreditDialog ownerdialog)
    {
        owner = ownerdialog;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        owner.onValueChanged(actionevent);
    }

    /**
     * Set once at construction.
     */
    final InsurerMiscCreditDialog owner;
}
