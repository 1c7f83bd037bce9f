/*
 * Saves a client's physician information through the service on behalf of the current user and
 * reports the outcome to the callback, passing null on success. In prepare the status message is
 * reset before the interface is enabled again, and both happen whatever the result.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Task to update a client's physician information.
 */
class UpdateClientPhysicianTask extends BackgroundTask {

    final Client client;
    final ResultCallback callback;
    final GUIController controller;

    UpdateClientPhysicianTask(GUIController controller, Client client, ResultCallback callback) {
        this.controller = controller;
        this.client = client;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            // The current user is read when compute runs, not when the task is built.
            controller.omsService.updateClientPhysicianInformation(client, controller.getCurrentUser());
            return null;
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);

        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
            callback.handleError();
        } else {
            callback.handleSuccess(result);
        }
    }
}
