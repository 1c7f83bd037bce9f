/*
 * Fetches a client's open invoices by numeric client id and hands them to a result callback as a
 * List. compute returns the list or the caught exception. prepare re-enables the interface, then
 * either reports the exception or sets the ready status and calls the callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

class FetchClientOpenInvoicesTask extends BackgroundTask {
    
    private final GUIController controller;
    
    private final long clientId;
    
    private final ResultCallback callback;
    
    FetchClientOpenInvoicesTask(final GUIController controller, final long clientId, final ResultCallback cb) {
        this.controller = controller;
        this.clientId = clientId;
        callback = cb;
    }
    
    @Override
    public Object compute() {
        try {
            return controller.omsService.getClientOpenInvoices(clientId);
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
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            // The result is cast to List, so a service result of another type fails here with a
            // ClassCastException.
            callback.handleSuccess((List) obj);
        }
    }
}
