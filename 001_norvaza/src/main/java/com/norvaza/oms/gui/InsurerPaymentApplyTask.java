/*
 * Applies an amount of an insurer payment to one order coverage through the OMS service. compute
 * returns null or the caught exception. prepare restores the ready status and re-enables the
 * interface, then reports a failure to both the controller's handler and the callback's error
 * path, and reports success to the callback with null.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.InsurerPayment;
import com.norvaza.oms.common.insurer.InsurerOrderCoverage;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.math.BigDecimal;

class InsurerPaymentApplyTask extends BackgroundTask {

    final InsurerPayment payment;
    final InsurerOrderCoverage coverage;
    final BigDecimal amount;
    final ResultCallback callback;
    final GUIController controller;
    
    InsurerPaymentApplyTask(GUIController controller, InsurerPayment payment, 
        InsurerOrderCoverage coverage, BigDecimal amount, ResultCallback callback) {

        this.controller = controller;
        this.payment = payment;
        this.coverage = coverage;
        this.amount = amount;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        
        try {
            controller.omsService.applyInsurerPayment(payment, coverage, amount);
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
            // The handler runs first, so the callback sees the failure only after the handler has
            // dealt with it.
            controller.handleException((Exception) result);
            callback.handleError();
        }
        else callback.handleSuccess(result);
    }

}
