/*
 * Fetches one insurer payment by insurer and payment id in the background and hands it to a
 * ResultCallback. A failure comes back from compute as an Exception result. prepare restores the
 * status and interface, then sends the result to either the error handler or the callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
* Encapsulates the task of retrieving a payment from the server
*/
class InsurerPaymentTask extends BackgroundTask {
    final InsurerID insurerId;
    final long paymentId;
    final ResultCallback callback;
    final GUIController controller;

    InsurerPaymentTask(GUIController controller, InsurerID insurerId, long paymentId, ResultCallback callback) {
        this.controller = controller;
        this.insurerId = insurerId;
        this.paymentId = paymentId;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            // The ids are forwarded unchanged; nothing here checks that the payment belongs to the
            // insurer.
            return controller.omsService.getInsurerPayment(insurerId, paymentId);
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);
        // The result is read after the interface is re-enabled, so the user can act again while
        // any error is being handled.
        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        } else {
            // The callback gets the result uncast, exactly as the service returned it.
            callback.handleSuccess(result);
        }
    }
}
