/*
 * Fetches the logged-on users through the service and passes them to the callback. On failure it
 * reports the exception through the controller and calls handleError instead. Both callback calls
 * are skipped when the callback is null.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class GetLoggedOnUsersTask extends BackgroundTask {

    final ResultCallback callback;

    final GUIController controller;

    GetLoggedOnUsersTask(GUIController controller, ResultCallback callback) {
        super();
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            return controller.omsService.getLoggedOnUsers();
        } catch (Exception exception) {
            return exception;
        }
    }

    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception)result);
            if (callback != null)
                callback.handleError();
        } else {
            // The ready message is set only on success, so a failure leaves the previous status
            // text in place.
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            if (callback != null)
                callback.handleSuccess(result);
        }
    }
}
