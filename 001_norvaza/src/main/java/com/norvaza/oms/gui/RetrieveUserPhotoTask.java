/*
 * Fetches a user's photo from the service and hands it to the callback. Failures go only to the
 * callback's error path: the exception is not passed to the controller, and the status message is
 * reset to ready before the result is checked.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Task to retrieve a user's photo.
 */
class RetrieveUserPhotoTask extends BackgroundTask {

    final long userId;
    final ResultCallback callback;
    final GUIController controller;

    RetrieveUserPhotoTask(GUIController controller, long userId, ResultCallback callback) {
        this.controller = controller;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            // Whatever the service returns, including null, reaches handleSuccess.
            return controller.omsService.getUserPhoto(userId);
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));

        Object result = getResult();
        if (result instanceof Exception) {
            callback.handleError();
        } else {
            callback.handleSuccess(result);
        }
    }
}
