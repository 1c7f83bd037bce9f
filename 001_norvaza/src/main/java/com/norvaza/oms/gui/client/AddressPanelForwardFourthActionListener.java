package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event on to AddressPanel.access$8600.
 */
class AddressPanelForwardFourthActionListener
        implements ActionListener
{

    final AddressPanel panel;

    AddressPanelForwardFourthActionListener(AddressPanel addresspanel)
    {
        super();
        panel = addresspanel;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        AddressPanel.access$8600(panel, actionevent);
    }
}
