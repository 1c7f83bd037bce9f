package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes every action event, unfiltered, to the panel's doNothing method.
 */
class EnterBillCommandListener implements ActionListener {

    final EnterBillPanel billPanel;

    /** 
     * Create the action listener
     */
    EnterBillCommandListener(EnterBillPanel billPanel)  {
        this.billPanel = billPanel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        billPanel.doNothing(event);
    }
}
