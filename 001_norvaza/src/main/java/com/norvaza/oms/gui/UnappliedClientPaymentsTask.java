/*
 * Fetches a client's unapplied payments in the background by client number and passes them to a
 * ResultCallback. An exception in the fetch becomes the result, and prepare routes it to the
 * controller instead of the callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
* Encapsulates the task of retrieving unapplied client payments from the server
*/
class UnappliedClientPaymentsTask extends BackgroundTask {
    final long clientNumber;
    final ResultCallback callback;
    final GUIController controller;

    UnappliedClientPaymentsTask(GUIController controller, long clientNumber, ResultCallback callback) {
        this.controller = controller;
        this.clientNumber = clientNumber;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            // The client number is passed directly; unlike UndepositedPaymentsTask, it is not
            // mapped through resolveAccount.
            return controller.omsService.getUnappliedClientPayments(clientNumber);
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        // Status and interface are restored before the result is checked, on both paths.
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);

        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        } else {
            // Any non-Exception result, including null, is passed on uncast.
            callback.handleSuccess(result);
        }
    }
}
