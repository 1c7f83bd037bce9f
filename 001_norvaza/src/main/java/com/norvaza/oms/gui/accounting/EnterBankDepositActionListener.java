package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to the panel's confirmClearPayments.
 */
class EnterBankDepositActionListener
    implements ActionListener
{

    EnterBankDepositActionListener(EnterBankDepositPanel enterbankdepositpanel)
    {
        panel = enterbankdepositpanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        panel.confirmClearPayments(actionevent);
    }

    final EnterBankDepositPanel panel;
}
