package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event on to AddressPanel.access$8500.
 */
class AddressPanelForwardThirdActionListener
        implements ActionListener
{

    final AddressPanel panel;

    AddressPanelForwardThirdActionListener(AddressPanel addresspanel)
    {
        super();
        panel = addresspanel;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        AddressPanel.access$8500(panel, actionevent);
    }
}
