/*
 * Fetches one insurer's invoices that still need billing in the background and passes them to a
 * ResultCallback. compute returns any exception as its result. prepare resets the status and
 * interface, then sends that result to the error handler or the callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
* Encapsulates the task of retrieving invoices that need to be billed from the server
*/
class UnbilledInvoicesTask extends BackgroundTask {
    final InsurerID insurerId;
    final ResultCallback callback;
    final GUIController controller;

    UnbilledInvoicesTask(GUIController controller, InsurerID insurerId, ResultCallback callback) {
        this.controller = controller;
        this.insurerId = insurerId;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            // Only the insurer id is sent; a null id goes to the service as is.
            return controller.omsService.getUnbilledInvoices(insurerId);
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        // The status is reset before the result is checked, so errors also end with the ready
        // message.
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);

        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        } else {
            // Non-Exception results, null included, go to the callback uncast.
            callback.handleSuccess(result);
        }
    }
}
