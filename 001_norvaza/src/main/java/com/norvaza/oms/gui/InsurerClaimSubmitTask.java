/*
 * Submits a list of claims for one insurer through the OMS service. compute returns null or the
 * caught exception. prepare restores the ready status and re-enables the interface, then sends an
 * exception to the controller's handler and otherwise calls the callback with null.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

class InsurerClaimSubmitTask extends BackgroundTask {

    final InsurerID insurerId;
    final List claims;
    final ResultCallback callback;
    final GUIController controller;
    
    InsurerClaimSubmitTask(GUIController controller, InsurerID insurerId, 
        List claims, ResultCallback callback) {
        
        this.controller = controller;
        this.insurerId = insurerId;
        this.claims = claims;
        this.callback = callback;
    }
    
    @Override
    public Object compute() {
        
        try {
            controller.omsService.submitClaims(insurerId, claims);
            return null;
        }
        catch(Exception ex) { return ex; }
    }

    @Override
    public void prepare() {
        
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);

        Object result = getResult();

        // No error callback is made on failure, so the caller learns of it only through the
        // controller's handler.
        if(result instanceof Exception) 
            controller.handleException((Exception) result);
        else
            callback.handleSuccess(result);
    }

}
