/*
 * Undoes a returned client aid through the OMS service as the controller's current user. compute
 * returns the aid or the caught exception. prepare restores the ready status and re-enables the
 * interface, then sends rejected state changes to the callback's error path and other failures to
 * the controller's handler; on success it reselects the client and then calls back.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.exception.AidStateChangeException;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class ReturnedClientAidUndoTask extends BackgroundTask {

    final ClientID clientId;
    final ClientAid aid;
    final ResultCallback callback;
    final GUIController controller;
    
    ReturnedClientAidUndoTask(GUIController controller, ClientID clientId, 
        ClientAid aid, ResultCallback callback) {

        this.controller = controller;
        this.clientId = clientId;
        this.aid = aid;
        this.callback = callback;
    }
    
    @Override
    public Object compute() {
        
        try {
            controller.omsService.undoReturnedClientAid(this.clientId, 
                this.aid, controller.getCurrentUser());
                
            return this.aid;
        }
        catch(Exception ex) { return ex; }
    }
    
    @Override
    public void prepare() {
        
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);
        // Keep the AidStateChangeException test first; otherwise the general Exception test would
        // catch it instead.
        Object result = getResult();
        
        // a rejected state change goes to the callback without an error dialog
        if(result instanceof AidStateChangeException) 
            callback.handleError();
        else if(result instanceof Exception) 
            controller.handleException((Exception) result);
        else {
            // The ClientID given at construction is reused as is, not rebuilt from the current
            // location.
            controller.omsClient.selectClient(this.clientId, true);
            callback.handleSuccess(result);
        }
    }

}
