/*
 * Saves edited entries of an insurer payment through the OMS service, along with the controller's
 * current location. compute returns the payment or the caught exception. prepare restores the
 * ready status and re-enables the interface, then reports a failure to both the handler and the
 * callback's error path, and reports success to the callback with the payment.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.InsurerPayment;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

class InsurerPaymentUpdateTask extends BackgroundTask {
    
    final InsurerPayment payment;
    final List entries;
    final ResultCallback callback;
    final GUIController controller;
    
    InsurerPaymentUpdateTask(GUIController controller, InsurerPayment payment, 
        List entries, ResultCallback callback) {
        
        this.controller = controller;
        this.payment = payment;
        this.entries = entries;
        this.callback = callback;
    }
    
    @Override
    public Object compute() {
        
        try {
            // currentLocation is read from the controller when compute runs, not when the task is
            // built.
            controller.omsService.updateInsurerPaymentDetails(this.payment, 
                this.entries, controller.currentLocation);
                
            return this.payment;
        }
        catch(Exception ex) { return ex; }
    }
    
    @Override
    public void prepare() {
        
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);

        Object result = getResult();

        if(result instanceof Exception) {
            controller.handleException((Exception) result);
            callback.handleError();
        }
        else callback.handleSuccess(result);
    }
    
}
