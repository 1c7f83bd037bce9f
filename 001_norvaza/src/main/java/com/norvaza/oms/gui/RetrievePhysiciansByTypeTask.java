/*
 * Loads the physicians of one type and hands the result to the callback. The ready status is set
 * before the result is checked, so it is set even on failure. A failure is reported through the
 * controller and also signalled with callback.handleError.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Swing background task that retrieves a list of physicians by type
 */
class RetrievePhysiciansByTypeTask extends BackgroundTask {
    final GUIController controller;
    final long physicianTypeId;
    final ResultCallback callback;

    RetrievePhysiciansByTypeTask(GUIController controller, long physicianTypeId, ResultCallback callback) {
        this.controller = controller;
        this.physicianTypeId = physicianTypeId;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            return controller.omsService.retrievePhysiciansByType(physicianTypeId);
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
