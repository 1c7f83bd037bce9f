/*
 * Reverses receipt of a client aid through the OMS service. compute returns either the aid or the
 * caught exception. prepare restores the ready status and re-enables the interface, then sends
 * rejected state changes to the callback's error path, other exceptions to the controller's
 * handler and success to the callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.exception.AidStateChangeException;
import com.norvaza.oms.common.order.AidStateTransition;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class ClientAidUnreceiveTask extends BackgroundTask {
    
    final ClientAid aid;
    final AidStateTransition transition;
    final ClientID clientId;
    final UserID userId;
    final ResultCallback callback;
    final GUIController controller;
    
    ClientAidUnreceiveTask(GUIController controller, ClientAid aid, 
        AidStateTransition transition, ClientID clientId, UserID userId, 
        ResultCallback callback) {
        
        this.controller = controller;
        this.aid = aid;
        this.transition = transition;
        this.clientId = clientId;
        this.userId = userId;
        this.callback = callback;
    }
    
    @Override
    public Object compute() {
        
        try {
            // A fixed 0 is passed in the index position, and the edit sequence is taken from the
            // aid at call time.
            controller.omsService.unreceiveClientAid(this.aid, 0, 
                transition, clientId, userId, this.aid.getEditSequence());
            
            return this.aid;
        }
        catch(Exception ex) { return ex; }
    }
    
    @Override
    public void prepare() {
        
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);

        // Keep the AidStateChangeException check first; placed after the general Exception check,
        // it could never be reached.
        Object result = getResult();

        // a rejected state change goes to the callback without an error dialog
        if(result instanceof AidStateChangeException) 
            callback.handleError();
        else if(result instanceof Exception) 
            controller.handleException((Exception) result);
        else
            callback.handleSuccess(result);
    }

    
}
