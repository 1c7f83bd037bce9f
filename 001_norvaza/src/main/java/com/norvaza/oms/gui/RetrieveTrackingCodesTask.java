/*
 * Retrieves the tracking codes through the service cast to LUCService and passes them to the
 * callback. On failure it reports the exception through the controller and calls handleError
 * instead.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.service.luc.LUCService;

class RetrieveTrackingCodesTask extends BackgroundTask {

    final ResultCallback callback;

    final GUIController controller;

    RetrieveTrackingCodesTask(GUIController controller, ResultCallback callback) {
        super();
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            // A service that is not an LUCService makes this cast throw, and the exception is
            // caught and returned.
            return ((LUCService) controller.omsService).retrieveTrackingCodes();
        } catch (Exception exception) {
            return exception;
        }
    }

    @Override
    public void prepare() {
        // Only the interface is restored up front; the ready status message is set on the success
        // path alone.
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception)result);
            callback.handleError();
        } else {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(result);
        }
    }
}
