/*
 * Fetches a client's insurance policies by numeric id through the OMS service; compute returns the
 * result or the caught exception, and prepare re-enables the interface and passes the result on.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class ClientInsurancePoliciesLoadTask extends BackgroundTask {
    
    final long clientId;
    final ResultCallback callback;
    final GUIController controller;
    
    ClientInsurancePoliciesLoadTask(GUIController controller, 
        long clientId, ResultCallback callback) {
        
        this.controller = controller;
        this.clientId = clientId;
        this.callback = callback;
    }
    
    @Override
    public Object compute() {
        
        try {
            return controller.omsService.getClientInsurancePolicies(this.clientId);
        }
        catch(Exception ex) { return ex; }
    }
    
    @Override
    public void prepare() {
        
        controller.setInterfaceEnabled(true);
        Object result = getResult();

        // The ready status is set only on success; after a failure the status bar keeps whatever
        // message it showed before the exception handler ran.
        if(result instanceof Exception) controller.handleException((Exception) result);
        else {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(result);
        }
    }
    
}
