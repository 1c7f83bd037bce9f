/*
 * Adapter that lets AddressPanel handle action events by forwarding each one, unchanged, to a
 * single panel method.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event on to AddressPanel.onCountryChanged.
 */
class AddressPanelCountryListener
        implements ActionListener
{

    /**
     * Fixed at construction; a null panel throws NullPointerException on the first event.
     */
    final AddressPanel panel;

    AddressPanelCountryListener(AddressPanel addresspanel)
    {
        super();
        panel = addresspanel;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        panel.onCountryChanged(actionevent);
    }
}
