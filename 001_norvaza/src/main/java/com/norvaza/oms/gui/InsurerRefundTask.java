/*
 * Fetches one insurer refund by insurer and refund id in the background and passes it to a
 * ResultCallback. compute turns any exception into its result. prepare resets the status and
 * interface, then routes the result to the controller's exception handler or the callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
* Encapsulates the task of retrieving a refund from the server to display to
* the user
*/
class InsurerRefundTask extends BackgroundTask {
    final InsurerID insurerId;
    final long refundId;
    final ResultCallback callback;
    final GUIController controller;

    InsurerRefundTask(GUIController controller, InsurerID insurerId, long refundId, ResultCallback callback) {
        this.controller = controller;
        this.insurerId = insurerId;
        this.refundId = refundId;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            // Both ids are sent unchanged; the primitive refund id cannot be null, but the
            // InsurerID can.
            return controller.omsService.getInsurerRefund(insurerId, refundId);
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        // Status and interface are restored before the outcome is known, so they are reset on both
        // paths.
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);

        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        } else {
            // A non-Exception result, even null, goes straight to the callback without a type
            // check.
            callback.handleSuccess(result);
        }
    }
}
