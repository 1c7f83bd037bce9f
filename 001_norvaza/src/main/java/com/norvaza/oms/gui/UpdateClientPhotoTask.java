/*
 * Sends a new photo for a client to the service and, on success, gives the callback the same byte
 * array that was sent. Failures reach only the callback's error path, without the controller
 * seeing the exception, and the status message is reset before the result is checked.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Task to update a client's photo.
 */
class UpdateClientPhotoTask extends BackgroundTask {

    final long clientId;
    final byte[] photo;
    final ResultCallback callback;
    final GUIController controller;

    UpdateClientPhotoTask(GUIController controller, long clientId, byte[] photo, ResultCallback callback) {
        this.controller = controller;
        this.clientId = clientId;
        this.photo = photo;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            controller.omsService.updateClientPhoto(clientId, photo);
            // The input array itself is the result; no photo is read back from the service.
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
