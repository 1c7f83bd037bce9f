/*
 * Fetches the credits and payments already applied to an insurer payment and passes them to a
 * result callback. compute returns the service's result or the caught exception, and prepare
 * branches on which one it got.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.InsurerPayment;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class FetchAppliedInsurerCreditsTask extends BackgroundTask {
    
    private final GUIController controller;
    
    private final InsurerPayment insurerPayment;
    
    private final ResultCallback callback;
    
    FetchAppliedInsurerCreditsTask(final GUIController controller, final InsurerPayment ip, final ResultCallback cb) {
        this.controller = controller;
        insurerPayment = ip;
        callback = cb;
    }
    
    @Override
    public Object compute() {
        try {
            return controller.omsService.getAppliedInsurerCreditsAndPayments(insurerPayment);
        }catch (Exception e) {
            return e;
        }
    }
    
    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
        final Object obj = getResult();
        if (obj instanceof Exception) {
            controller.handleException((Exception) obj);
            
        } else {
            // The ready status is set only on success. A failure leaves the previous status
            // message in place and never calls the callback.
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(obj);
        }
    }
}
