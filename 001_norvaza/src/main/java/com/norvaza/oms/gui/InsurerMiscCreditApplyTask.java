/*
 * Records an InsurerMiscCredit's application to a list of orders through the OMS service. compute
 * returns null or the caught exception. prepare restores the ready status and re-enables the
 * interface, then calls the callback with null on success.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.InsurerMiscCredit;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

class InsurerMiscCreditApplyTask extends BackgroundTask {

    final InsurerMiscCredit credit;
    final List orders;
    final ResultCallback callback;
    final GUIController controller;
    
    InsurerMiscCreditApplyTask(GUIController controller, InsurerMiscCredit credit, 
        List orders, ResultCallback callback) {

        this.controller = controller;
        this.credit = credit;
        this.orders = orders;
        this.callback = callback;
    }
    
    @Override
    public Object compute() {
        
        try {
            controller.omsService.insertInsurerMiscCreditOrderApplication(credit, orders);
            return null;
        }
        catch(Exception ex) { return ex; }
    }

    @Override
    public void prepare() {
        
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);

        Object result = getResult();

        // A failure goes only to the controller's handler; the callback's error path is not
        // called, so a caller waiting on the callback gets no call at all.
        if(result instanceof Exception) {
            controller.handleException((Exception) result);
        }
        else callback.handleSuccess(result);
    }

}
