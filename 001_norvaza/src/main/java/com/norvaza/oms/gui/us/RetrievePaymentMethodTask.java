/*
 * Fetches one client payment method by id through the service and passes it to the optional
 * callback. compute returns the method or the caught exception; prepare re-enables the interface
 * and then shows the exception, or resets the status and forwards the result.
 */
package com.norvaza.oms.gui.us;

import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.BackgroundTask;

/**
 * Task for retrieving a client payment method.
 */
class RetrievePaymentMethodTask extends BackgroundTask {
    final long paymentMethodId;
    final ResultCallback callback;
    final GUIController_US controller;

    RetrievePaymentMethodTask(GUIController_US controller, long paymentMethodId, ResultCallback callback) {
        this.controller = controller;
        this.paymentMethodId = paymentMethodId;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            return controller.omsService.retrieveClientPaymentMethod(paymentMethodId);
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
        Object queryResult = getResult();

        if (queryResult instanceof Exception) {
            controller.handleException((Exception) queryResult);
        } else {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            // Any non-exception result, including null, is forwarded unchanged.
            if (callback != null) {
                callback.handleSuccess(queryResult);
            }
        }
    }
}
