/*
 * Closes the order panel from a dialog action by passing the stored panel to the main-window
 * handler's closeComponent.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.gui.MainWindowActions;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OrderDialogActionListener
    implements ActionListener
{

    public void actionPerformed(ActionEvent event)
    {
        handler.closeComponent((Component) theComponent);
    }

    /**
     * theComponent is the panel that gets closed, and all three references are fixed here for the
     * listener's lifetime.
     */
    OrderDialogActionListener(CreateOrUpdateClientOrderPanel panel, MainWindowActions handler, CreateOrUpdateClientOrderPanel theComponent)
    {
        this.panel = panel;
        this.handler = handler;
        this.theComponent = theComponent;
    }

    final MainWindowActions handler;
    final CreateOrUpdateClientOrderPanel theComponent;
    final CreateOrUpdateClientOrderPanel panel;
}
