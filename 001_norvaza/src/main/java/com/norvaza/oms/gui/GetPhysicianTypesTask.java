/*
 * Loads the physician types and hands them to the callback. prepare sets the ready status before
 * checking the result, so the status is set even on failure. A failure is both reported through
 * the controller and signalled with callback.handleError.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Swing background task that retrieves physician types
 */
class GetPhysicianTypesTask extends BackgroundTask {
    final GUIController controller;
    final ResultCallback callback;

    GetPhysicianTypesTask(GUIController controller, ResultCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            return controller.omsService.getPhysicianTypes();
        } catch (Exception ex) {
            return ex;
        }
    }

    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        Object result = getResult();

        if (result instanceof Exception) {
            controller.handleException((Exception) result);
            callback.handleError();
        } else {
            callback.handleSuccess(result);
        }
    }
}
