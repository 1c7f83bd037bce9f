/*
 * Fetches a client's undeposited payments in the background and passes them to a ResultCallback.
 * The client number is first mapped through the controller's resolveAccount before the service
 * call. Any exception from either step becomes the result, which prepare routes to the error
 * handler.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
* Encapsulates the task of retrieving undeposited payments from the server
*/
class UndepositedPaymentsTask extends BackgroundTask {
    final long clientNumber;
    final ResultCallback callback;
    final GUIController controller;

    UndepositedPaymentsTask(GUIController controller, long clientNumber, ResultCallback callback) {
        this.controller = controller;
        this.clientNumber = clientNumber;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            // resolveAccount runs on the same thread as the service call and inside the try, so
            // its failures are caught and reported like service failures.
            return controller.omsService.getUndepositedPayments(controller.resolveAccount(clientNumber));
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        // Status and interface are restored before the outcome is inspected, so both paths leave
        // them reset.
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);

        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        } else {
            // The callback receives the result as a plain Object and casts it itself.
            callback.handleSuccess(result);
        }
    }
}
