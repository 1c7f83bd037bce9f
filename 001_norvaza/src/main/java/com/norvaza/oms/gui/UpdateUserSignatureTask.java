/*
 * Sends a user's signature bytes to the service and, on success, passes those same bytes to the
 * callback. Failures go only to the callback's error path, without the controller handling the
 * exception, and the status message is reset to ready whatever the outcome.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Task to update a user's signature.
 */
class UpdateUserSignatureTask extends BackgroundTask {

    final long userId;
    final byte[] signature;
    final ResultCallback callback;
    final GUIController controller;

    UpdateUserSignatureTask(GUIController controller, long userId, byte[] signature, ResultCallback callback) {
        this.controller = controller;
        this.userId = userId;
        this.signature = signature;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            controller.omsService.updateUserSignature(userId, signature);
            // The input array is returned as the result; nothing is read back from the service.
            return signature;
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
