/*
 * Fetches the claims already submitted for one insurer in the background and hands them to a
 * ResultCallback. compute returns any exception as its result. prepare restores the ready status
 * and the interface, then sends that result to the error handler or the callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
* Encapsulates the task of retrieving submitted claims from the server
*/
class SubmittedClaimsTask extends BackgroundTask {
    final InsurerID insurerId;
    final ResultCallback callback;
    final GUIController controller;

    SubmittedClaimsTask(GUIController controller, InsurerID insurerId, ResultCallback callback) {
        this.controller = controller;
        this.insurerId = insurerId;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            // Only the insurer id is sent; a null InsurerID goes to the service as is.
            return controller.omsService.getSubmittedClaims(insurerId);
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        // Resetting the status before the branch means a failed fetch also ends with the ready
        // message.
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);

        Object result = getResult();

        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        } else {
            // The callback receives the result uncast and decides how to use it.
            callback.handleSuccess(result);
        }
    }
}
