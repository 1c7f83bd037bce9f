/*
 * Applies one insurer payment across a list of coverages through the OMS service, passing a flag
 * along unchanged. compute returns null or the caught exception. prepare restores the ready status
 * and re-enables the interface, then reports a failure to both the controller's handler and the
 * callback's error path, and reports success to the callback with null.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.InsurerPayment;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

class InsurerPaymentListApplyTask extends BackgroundTask {

    final InsurerPayment payment;
    final List coverages;
    final boolean flag;
    final ResultCallback callback;
    final GUIController controller;
    
    InsurerPaymentListApplyTask(GUIController controller, InsurerPayment payment, 
        List coverages, boolean flag, ResultCallback callback) {

        this.controller = controller;
        this.payment = payment;
        this.coverages = coverages;
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        
        try {
            // The list and the flag are the ones captured at construction; the task does not
            // inspect the coverages itself.
            controller.omsService.applyInsurerPayment(payment, 
                coverages, flag);
                
            return null;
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
