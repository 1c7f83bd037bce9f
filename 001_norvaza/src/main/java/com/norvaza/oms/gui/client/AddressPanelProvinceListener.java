/*
 * Adapter connecting an action source to the panel's onEmptyAction handler, passing each event
 * through without inspecting it.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event on to AddressPanel.onEmptyAction.
 */
class AddressPanelProvinceListener
        implements ActionListener
{

    /**
     * Final field, set once for each listener.
     */
    final AddressPanel panel;

    AddressPanelProvinceListener(AddressPanel addresspanel)
    {
        super();
        panel = addresspanel;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        panel.onEmptyAction(actionevent);
    }
}
