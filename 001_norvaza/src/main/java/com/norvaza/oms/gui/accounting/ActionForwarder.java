/*
 * Forwards every action event it receives, unchanged, to the handleAction method of the
 * CreditAccountDialog it was built with.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder implements ActionListener
{
    final CreditAccountDialog owner;

    ActionForwarder(CreditAccountDialog dialog)
    {
        owner = dialog;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        owner.handleAction(actionevent);
    }
}
