/*
 * Reverses delivery of one client aid through the OMS service. compute passes the aid, its index,
 * the transition, the client and user ids and the aid's current edit sequence, and returns either
 * the aid or the caught exception. prepare restores the ready status and re-enables the interface,
 * then sorts the outcome three ways: rejected state changes, other failures and success.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.exception.AidStateChangeException;
import com.norvaza.oms.common.order.AidStateTransition;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class ClientAidUndeliverTask extends BackgroundTask {
    
    final ClientAid aid;
    final int index;
    final AidStateTransition transition;
    final ClientID clientId;
    final UserID userId;
    final ResultCallback callback;
    final GUIController controller;
    
    ClientAidUndeliverTask(GUIController controller, ClientAid aid, int index, 
        AidStateTransition transition, ClientID clientId, UserID userId, 
        ResultCallback callback) {
        
        this.controller = controller;
        this.aid = aid;
        this.index = index;
        this.transition = transition;
        this.clientId = clientId;
        this.userId = userId;
        this.callback = callback;
    }
    
    @Override
    public Object compute() {
        
        try {
            // The edit sequence is read from the aid when compute runs, not when the task is
            // built.
            controller.omsService.undeliverClientAid(this.aid, this.index, 
                transition, clientId, this.userId, this.aid.getEditSequence());
                
            return this.aid;
        }
        catch(Exception ex) { return ex; }
    }
    
    @Override
    public void prepare() {
        
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);

        // The AidStateChangeException test must stay ahead of the general Exception test; if the
        // two were swapped, every exception would take the handler branch.
        Object result = getResult();

        // a rejected state change goes to the callback without an error dialog
        if(result instanceof AidStateChangeException) 
            this.callback.handleError();
        else if(result instanceof Exception) 
            controller.handleException((Exception) result);
        else
            this.callback.handleSuccess(result);
    }

    
}
