/*
 * Reopens the panel's order through the main-window handler, with the stored panel passed as the
 * component. It calls openDraftOrder for a draft and openClientOrder for any other order.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReopenOrderListener
    implements ActionListener
{

    public void actionPerformed(ActionEvent event)
    {
        // Draft status is read when the click happens, not when the listener is built.
        if(panel.clientOrder.isDraft())
            handler.openDraftOrder(panel.clientOrder, theComponent);
        else
            handler.openClientOrder(panel.clientOrder, theComponent);
    }

    ReopenOrderListener(CreateOrUpdateClientOrderPanel panel, MainWindowActions handler, CreateOrUpdateClientOrderPanel theComponent)
    {
        this.panel = panel;
        this.handler = handler;
        this.theComponent = theComponent;
    }

    final MainWindowActions handler;
    final CreateOrUpdateClientOrderPanel theComponent;
    final CreateOrUpdateClientOrderPanel panel;
}
