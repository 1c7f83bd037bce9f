package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event (the Refresh button's) unchanged to the panel's handleRefreshClick.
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
        panel.handleRefreshClick(actionevent);
    }

    final EnterBankDepositPanel panel;
}
