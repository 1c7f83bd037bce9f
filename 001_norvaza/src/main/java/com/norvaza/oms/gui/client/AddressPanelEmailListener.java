/*
 * Adapter that routes action events to the panel's revalidation handler, the same target as both
 * do-not-email listeners.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event on to AddressPanel.onRevalidate.
 */
class AddressPanelEmailListener
        implements ActionListener
{

    /**
     * Set once in the constructor and never reassigned.
     */
    final AddressPanel panel;

    AddressPanelEmailListener(AddressPanel addresspanel)
    {
        super();
        panel = addresspanel;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        panel.onRevalidate(actionevent);
    }
}
