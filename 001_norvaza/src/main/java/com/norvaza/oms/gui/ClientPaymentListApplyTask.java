/*
 * Applies one client payment across a list of orders through the OMS service, passing a flag along
 * unchanged together with the current user's id. compute returns null or the caught exception.
 * prepare restores the ready status and re-enables the interface; on failure it shows the error
 * and calls the callback's error path, and on success it reselects the paying client and calls
 * back with null.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

class ClientPaymentListApplyTask extends BackgroundTask {

    final ClientPayment payment;
    final List orders;
    final boolean flag;
    final ResultCallback callback;
    final GUIController controller;
    
    ClientPaymentListApplyTask(GUIController controller, ClientPayment payment, 
        List orders, boolean flag, ResultCallback callback) {

        this.controller = controller;
        this.payment = payment;
        this.orders = orders;
        this.flag = flag;
        this.callback = callback;
    }
    
    @Override
    public Object compute() {
        
        try {
            controller.omsService.applyClientPayment(payment, orders, flag, 
                controller.getCurrentUser().getUserId());
                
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
            // The callback is used without a null check, so it must be non-null.
            callback.handleError();
        }
        else {
            // The ClientID pairs the current location's branch, narrowed to int, with the
            // payment's client number.
            ClientID cid = new ClientID((int)controller.currentLocation.getBranchId(),
                payment.getClientId().longValue());
            
            controller.omsClient.selectClient(cid, true);
            callback.handleSuccess(result);
        }
    }

}
