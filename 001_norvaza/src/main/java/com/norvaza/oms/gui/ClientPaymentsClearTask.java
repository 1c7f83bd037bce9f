/*
 * Clears a list of payments through the OMS service. compute returns null or the caught exception.
 * prepare restores the ready status and re-enables the interface; a failure goes only to the
 * controller's handler, with no error callback, and on success the callback receives null.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

class ClientPaymentsClearTask extends BackgroundTask {
    
    final List payments;
    final ResultCallback callback;
    final GUIController controller;
    
    ClientPaymentsClearTask(GUIController controller, List payments, ResultCallback callback) {
        
        this.controller = controller;
        this.payments = payments;
        this.callback = callback;
    }
    
    @Override
    public Object compute() {
        
        try {
            // The list is passed on as given; this task does not inspect or filter it.
            controller.omsService.clearPayments(this.payments);
            return null;
        }
        catch(Exception ex) { return ex; }
    }
    
    @Override
    public void prepare() {
        
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);

        Object result = getResult();

        if(result instanceof Exception) controller.handleException((Exception) result);
        else callback.handleSuccess(result);
    }
    
}
