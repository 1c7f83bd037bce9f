package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the action to the panel's onRevalidate.
 */
class AddressPanelFirstActionListener
        implements ActionListener
{

    final AddressPanel panel;

    AddressPanelFirstActionListener(AddressPanel addresspanel)
    {
        super();
        panel = addresspanel;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        panel.onRevalidate(actionevent);
    }
}
