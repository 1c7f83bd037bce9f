package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Any action on the source refreshes the whole panel.
 */
class AddressPanelRefreshActionListener
        implements ActionListener
{

    final AddressPanel panel;

    AddressPanelRefreshActionListener(AddressPanel addresspanel)
    {
        super();
        panel = addresspanel;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        panel.refresh();
    }
}
