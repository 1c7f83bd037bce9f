/*
 * Fetches the manufacturers from the service and passes the result unchanged to the callback; on
 * failure the controller handles the exception and the callback's error path runs. The status
 * message is reset only on success, and nothing is stored in the local settings here.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Task to retrieve manufacturers.
 *
 */
class RetrieveManufacturersTask extends BackgroundTask {

    final ResultCallback callback;
    final GUIController controller;

    RetrieveManufacturersTask(GUIController controller, ResultCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            // Any exception is returned, not thrown, so prepare can branch on its type.
            return controller.omsService.retrieveManufacturers();
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
            this.callback.handleError();
        } else {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(result);
        }
    }
}
