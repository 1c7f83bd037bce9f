/*
 * Fetches a client's referral source history through the OMS service and delivers it to the
 * callback with the client added. compute returns the list or the caught exception. prepare
 * re-enables the interface and restores the ready status only on success.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

class ClientReferralSourceHistoryTask extends BackgroundTask {

    final Client client;
    final ResultCallback callback;
    final GUIController controller;
    
    ClientReferralSourceHistoryTask(GUIController controller, Client client, 
        ResultCallback callback) {

        this.controller = controller;
        this.client = client;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        
        try {
            return controller.omsService.getClientReferralSourceHistory(client);
        }
        catch(Exception ex) { return ex; }
    }

    @Override
    public void prepare() {
        
        controller.setInterfaceEnabled(true);

        Object result = getResult();

        if(result instanceof Exception) 
            controller.handleException((Exception) result);
        else {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            
            // the client is appended as the last element of the history list
            List sources = (List) result;
            // The returned list itself is modified, so the service must hand back a list that
            // supports add; an unmodifiable list would throw here.
            sources.add(this.client);
            callback.handleSuccess(sources);
        }
    }

}
