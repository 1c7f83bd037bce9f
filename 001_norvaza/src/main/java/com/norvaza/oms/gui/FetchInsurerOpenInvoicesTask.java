/*
 * Fetches an insurer's open invoices and hands them to a result callback as a List. compute
 * returns the list or the caught exception. prepare re-enables the interface and then either
 * reports the exception or sets the ready status and calls the callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

class FetchInsurerOpenInvoicesTask extends BackgroundTask {
    
    private final GUIController controller;
    
    private final InsurerID insurerId;
    
    private final ResultCallback callback;
    
    FetchInsurerOpenInvoicesTask(final GUIController controller, final InsurerID insurerId, final ResultCallback cb) {
        this.controller = controller;
        this.insurerId = insurerId;
        callback = cb;
    }
    
    @Override
    public Object compute() {
        try {
            return controller.omsService.getInsurerOpenInvoices(insurerId);
        }catch (Exception e) {
            return e;
        }
    }
    
    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
        final Object obj = getResult();
        if (obj instanceof Exception) {
            // On failure the status message is left as it was and the callback is not called.
            controller.handleException((Exception) obj);
            
        } else {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            // The result is cast to List, so a result of another type fails here with a
            // ClassCastException.
            callback.handleSuccess((List) obj);
        }
    }
}
