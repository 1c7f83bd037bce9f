/*
 * Adapter that hands each action event, unchanged, to the panel's postal-code lookup handler,
 * storing nothing but the panel.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event on to AddressPanel.onPostalCodeLookup.
 */
class AddressPanelPostalCodeListener
        implements ActionListener
{

    /**
     * Final reference; a null panel throws on the first event.
     */
    final AddressPanel panel;

    AddressPanelPostalCodeListener(AddressPanel addresspanel)
    {
        super();
        panel = addresspanel;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        panel.onPostalCodeLookup(actionevent);
    }
}
