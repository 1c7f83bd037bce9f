/*
 * Closes the billing confirmation panel: on any action event it passes the panel stored at
 * construction to the main-window handler's closeComponent.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.gui.MainWindowActions;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BillingComponentActionListener
    implements ActionListener
{

    public void actionPerformed(ActionEvent event)
    {
        handler.closeComponent((Component) theComponent);
    }

    /**
     * theComponent is the panel that gets closed, and both references are fixed here for the
     * listener's lifetime.
     */
    BillingComponentActionListener(BillingConfirmationPanel panel, MainWindowActions handler, BillingConfirmationPanel theComponent)
    {
        this.panel = panel;
        this.handler = handler;
        this.theComponent = theComponent;
    }

    final MainWindowActions handler;
    final BillingConfirmationPanel theComponent;
    final BillingConfirmationPanel panel;
}
