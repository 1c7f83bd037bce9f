package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.InsurerMiscCredit;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

/**
 * records the application of an insurer misc credit to the given list of orders
 */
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
        
        // any exception is captured as the result; null means the insert went through
        try {
            controller.service.insertInsurerMiscCreditOrderApplication(credit, orders);
            return null;
        }
        catch(Exception ex) { return ex; }
    }

    @Override
    public void prepare() {
        
        controller.statusPanel.setStatus(controller.messages.getString("READY_STATUS_MESSAGE"));
        controller.setBusy(true);

        Object result = getResult();

        if(result instanceof Exception) {
            // failure reaches the user only through showError; the callback is told nothing
            controller.showError((Exception) result);
        }
        else callback.handleSuccess(result);
    }

}
