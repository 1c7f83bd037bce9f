/*
 * Sends an invoice and a list of items to the OMS service's insurer-return-to-order call. compute
 * returns null or the caught exception. prepare restores the ready status and re-enables the
 * interface, then calls the callback with null on success.
 */
package com.norvaza.oms.gui;

import com.norvaza.ebilling.Invoice;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

class InsurerReturnToOrderTask extends BackgroundTask {

    final Invoice invoice;
    final List items;
    final ResultCallback callback;
    final GUIController controller;
    
    InsurerReturnToOrderTask(GUIController controller, Invoice invoice, List items, 
        ResultCallback callback) {

        this.controller = controller;
        this.invoice = invoice;
        this.items = items;
        this.callback = callback;
    }
    
    @Override
    public Object compute() {
        
        try {
            controller.omsService.applyInsurerReturnToOrder(invoice, items);
            return null;
        }
        catch(Exception ex) { return ex; }
    }

    @Override
    public void prepare() {
        
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);

        Object result = getResult();

        // A failure reaches only the controller's handler; in that case the callback is not called
        // at all.
        if(result instanceof Exception) {
            controller.handleException((Exception) result);
        }
        else callback.handleSuccess(result);
    }

}
