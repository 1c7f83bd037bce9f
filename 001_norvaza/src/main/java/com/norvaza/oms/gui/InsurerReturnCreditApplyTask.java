/*
 * Applies an insurer return credit through the OMS service using the given return-order credit
 * application. compute returns null or the caught exception. prepare restores the ready status and
 * re-enables the interface, then calls the callback with null on success.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.insurer.InsurerReturnCredit;
import com.norvaza.oms.common.returns.ReturnOrderInsurerCreditApplication;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class InsurerReturnCreditApplyTask extends BackgroundTask {

    final InsurerReturnCredit credit;
    final ReturnOrderInsurerCreditApplication application;
    final ResultCallback callback;
    final GUIController controller;
    
    InsurerReturnCreditApplyTask(GUIController controller, InsurerReturnCredit credit, 
        ReturnOrderInsurerCreditApplication application, ResultCallback callback) {

        this.controller = controller;
        this.credit = credit;
        this.application = application;
        this.callback = callback;
    }
    
    @Override
    public Object compute() {
        
        try {
            // Any value the service call returns is ignored; success is reported as null.
            controller.omsService.applyInsurerReturnCredit(credit, application);
            return null;
        }
        catch(Exception ex) { return ex; }
    }

    @Override
    public void prepare() {
        
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);

        Object result = getResult();

        // On failure only the controller's handler is told; the callback gets neither an error
        // call nor a success call.
        if(result instanceof Exception) {
            controller.handleException((Exception) result);
        }
        else callback.handleSuccess(result);
    }

}
