/*
 * Fetches one client's unapplied payments, limited to a single payment method, in the background
 * and passes them to a ResultCallback. Both numbers go straight to the service. Failures return
 * from compute as an Exception, which prepare sends to the controller's handler.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
* Encapsulates the task of retrieving unapplied client payments for a payment method from the server
*/
class UnappliedPaymentsByMethodTask extends BackgroundTask {
    final long clientNumber;
    final long paymentMethodId;
    final ResultCallback callback;
    final GUIController controller;

    UnappliedPaymentsByMethodTask(GUIController controller, long clientNumber, long paymentMethodId, ResultCallback callback) {
        this.controller = controller;
        this.clientNumber = clientNumber;
        this.paymentMethodId = paymentMethodId;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            // The argument order is client number, then payment method id; both are primitive
            // longs, so swapping them would compile and query the wrong records.
            return controller.omsService.getUnappliedClientPaymentsByPaymentMethodId(clientNumber, paymentMethodId);
        } catch (Exception e) {
            // Returning the exception keeps it from escaping the background thread; prepare
            // reports it instead.
            return e;
        }
    }

    @Override
    public void prepare() {
        // The ready message is set before the branch, so it also shows after a failed fetch.
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);

        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        } else {
            // The callback receives the service result as a plain Object.
            callback.handleSuccess(result);
        }
    }
}
