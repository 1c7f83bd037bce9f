/*
 * Applies an amount of a client payment to a single order through the OMS service. compute returns
 * null on success or the caught exception, so the callback's success path receives null. prepare
 * restores the ready status and re-enables the interface, then reports a failure to the handler
 * and the callback's error path, or reselects the paying client and signals success.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.math.BigDecimal;

class ClientPaymentApplyTask extends BackgroundTask {
    
    final ClientPayment payment;
    final ClientOrder order;
    final BigDecimal amount;
    final ResultCallback callback;
    final GUIController controller;
    
    ClientPaymentApplyTask(GUIController controller, ClientPayment payment, 
        ClientOrder order, BigDecimal amount, ResultCallback callback) {

        this.controller = controller;
        this.payment = payment;
        this.order = order;
        this.amount = amount;
        this.callback = callback;
    }
    
    @Override
    public Object compute() {
        
        try {
            controller.omsService.applyClientPayment(payment, 
                new ClientOrderID(order.getOrderId()), amount, controller.getCurrentUser().getUserId());
                
            return null;
        }
        catch(Exception ex) { return ex; }
    }
    
    @Override
    public void prepare() {

        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);

        Object result = getResult();

        // Both branches null-check the callback, so the task works without one: errors still reach
        // the handler and success still reselects the client.
        if(result instanceof Exception) {
            controller.handleException((Exception) result);
            if(callback != null) callback.handleError();
        }
        else {
            // The branch comes from the controller's current location and the client number from
            // the payment.
            ClientID cid = new ClientID((int)controller.currentLocation.getBranchId(), 
                payment.getClientId().longValue());
            
            controller.omsClient.selectClient(cid, true);
            if(callback != null) callback.handleSuccess(result);
        }
    }
    
}
