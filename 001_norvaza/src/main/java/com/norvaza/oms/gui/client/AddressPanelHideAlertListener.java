package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Any action on the source dismisses the panel's email alert.
 */
class AddressPanelHideAlertListener
        implements ActionListener
{

    final AddressPanel panel;

    AddressPanelHideAlertListener(AddressPanel addresspanel)
    {
        super();
        panel = addresspanel;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        panel.dismissEmailAlert();
    }
}
