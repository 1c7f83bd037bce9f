/*
 * Fetches an insurer's unapplied credits from the OMS service, optionally with payments included,
 * and passes the result to a result callback. compute returns the result or the caught exception.
 * prepare re-enables the interface and branches on the result's type.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class FetchUnappliedInsurerCreditsTask extends BackgroundTask {
    
    private final GUIController controller;
    
    private final InsurerID insurerId;
    
    /**
     * Passed unchanged to the service call to decide whether payments are returned along with the
     * credits.
     */
    private final boolean includePayments;
    
    private final ResultCallback callback;
    
    FetchUnappliedInsurerCreditsTask(final GUIController controller, final InsurerID insurerId, final boolean includePayments, final ResultCallback cb) {
        this.controller = controller;
        this.insurerId = insurerId;
        this.includePayments = includePayments;
        callback = cb;
    }
    
    @Override
    public Object compute() {
        try {
            return controller.omsService.getUnappliedInsurerCreditsPayments(insurerId, includePayments);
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
            // The service result is passed on without a cast, whatever its type.
            callback.handleSuccess(obj);
        }
    }
}
