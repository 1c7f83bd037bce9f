/*
 * Sends a new photo for a user to the service and, on success, gives the callback the byte array
 * that was sent. On failure only the callback's error path runs: the exception is not passed to
 * the controller. The status message is reset before the result is checked.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Task to update a user's photo.
 */
class UpdateUserPhotoTask extends BackgroundTask {

    final long userId;
    final byte[] photo;
    final ResultCallback callback;
    final GUIController controller;

    UpdateUserPhotoTask(GUIController controller, long userId, byte[] photo, ResultCallback callback) {
        this.controller = controller;
        this.userId = userId;
        this.photo = photo;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            controller.omsService.updateUserPhoto(userId, photo);
            // No photo is read back; the input array itself is the result.
            return photo;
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
