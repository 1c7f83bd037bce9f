/*
 * Saves edited details of a client payment, a note and a list of entries, through the OMS service,
 * together with the current user and a caller-supplied sequence value. compute returns the payment
 * or the caught exception. prepare restores the ready status and re-enables the interface, then
 * reports a failure to both the handler and the callback, or reselects the paying client before
 * calling back with the payment.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

class ClientPaymentUpdateTask extends BackgroundTask {
    
    final ClientPayment payment;
    final String note;
    final List entries;
    final long sequence;
    final ResultCallback callback;
    final GUIController controller;
    
    ClientPaymentUpdateTask(GUIController controller, ClientPayment payment, String note, 
        List entries, long sequence, ResultCallback callback) {
        
        this.controller = controller;
        this.payment = payment;
        this.note = note;
        this.entries = entries;
        this.sequence = sequence;
        this.callback = callback;
    }
    
    @Override
    public Object compute() {
        
        try {
            // The sequence is the value captured when the task was built; it is not re-read from
            // the payment.
            controller.omsService.updateClientPaymentDetails(this.payment, 
                this.note, this.entries, controller.getCurrentUser(), this.sequence);
                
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
        else {
            // The branch comes from the current location and the client number from the payment.
            ClientID cid = new ClientID((int)controller.currentLocation.getBranchId(), 
                this.payment.getClientId().longValue());
            
            controller.omsClient.selectClient(cid, true);
            callback.handleSuccess(result);
        }
    }
    
}
