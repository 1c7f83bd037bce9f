/*
 * Adapter that forwards each action event from its source to the panel's revalidation handler,
 * keeping only the panel reference.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the action to the panel's onRevalidate.
 */
class AddressPanelDoNotEmailFirstListener
        implements ActionListener
{

    final AddressPanel panel;

    AddressPanelDoNotEmailFirstListener(AddressPanel addresspanel)
    {
        super();
        panel = addresspanel;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        // This is the same handler that the email listener and the second do-not-email listener
        // call.
        panel.onRevalidate(actionevent);
    }
}
