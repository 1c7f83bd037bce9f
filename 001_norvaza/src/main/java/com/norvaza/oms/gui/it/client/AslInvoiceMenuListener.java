/*
 * Menu action that starts an ASL invoice by asking the controller to show a trip and report back
 * to the given callback.
 */
package com.norvaza.oms.gui.it.client;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AslInvoiceMenuListener implements ActionListener
{
    final ResultCallback callback;
    final SalesHistoryPanel_IT panel;

    AslInvoiceMenuListener(SalesHistoryPanel_IT panel, ResultCallback callback)
    {
        this.panel = panel;
        this.callback = callback;
    }
    
    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Must be set before showTrip: 20 equals the panel's aslRequestCode, so its handleSuccess
        // opens the client order panel instead of passing the result to the base handling.
        panel.pendingAction = 20;
    	Trip trip = new Trip();
    	trip.setItemId( 3L );
    	panel.controller.showTrip( trip, false, callback );
    }
}
