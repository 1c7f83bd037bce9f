/*
 * Loads a client and one of the client's aid orders, then opens the order view with the
 * transition, notes and user supplied by the caller. compute fetches the client first and keeps it
 * in a field, because only the order is returned as the result and prepare needs both. On failure
 * the exception is returned and prepare only reports it. On success prepare logs, resets the
 * status message and passes the client, order, aid, transition, notes, user and ResultPanel to
 * showClientOrder.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.order.AidStateTransition;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultPanel;

class RetrieveClientOrderTask2 extends BackgroundTask
{
    Client client = null;
    final ClientID clientId;
    final ClientAid aid;
    final AidStateTransition transition;
    final String notes;
    final User user;
    final ResultPanel callback;
    final GUIController controller;
    
    RetrieveClientOrderTask2(GUIController gc, ClientID p, ClientAid a, AidStateTransition t, String n, User u, ResultPanel rc)
    {
        controller = gc;
        clientId = p;
        aid = a;
        transition = t;
        notes = n;
        user = u;
        callback = rc;
    }
    
    @Override
    public Object compute()
    {
        try
        {
            // If getClient throws, client stays null, but prepare then takes the exception path
            // and never reads it.
            client = controller.omsService.getClient(clientId);
            // The second argument is true only when the aid's state is 5 or 2; the third is always
            // false.
            return controller.omsService.getClientOrder(aid, 
                aid.getState() == 5 || 
                aid.getState() == 2,
                false);
        }
        catch(Exception e)
        {
            return e;
        }
    }
    
    @Override
    public void prepare()
    {
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        
        if(result instanceof Exception)
            controller.handleException((Exception)result);
        else
        {
            ClientOrder order = (ClientOrder)getResult();
            controller.log.info("Client order successfully retrieved");
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            controller.showClientOrder(client, order, null, aid, transition, notes, order.isNewAidOrder(), 
                order.isRepairOrder(), user, null, false, callback);
        }
    }
}
