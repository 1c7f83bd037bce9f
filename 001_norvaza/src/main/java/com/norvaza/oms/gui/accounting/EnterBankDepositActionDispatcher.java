/*
 * Routes each action event, unchanged, to the deposit panel's payment-type filter, so the panel
 * decides how to filter.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnterBankDepositActionDispatcher
    implements ActionListener
{

    EnterBankDepositActionDispatcher(EnterBankDepositPanel enterbankdepositpanel)
    {
        panel = enterbankdepositpanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        panel.applyPaymentTypeFilter(actionevent);
    }

    /**
     * Panel that receives the events; assigned once.
     */
    final EnterBankDepositPanel panel;
}
