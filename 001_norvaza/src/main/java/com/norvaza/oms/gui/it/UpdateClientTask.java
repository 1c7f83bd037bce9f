/*
 * Saves an Italian client record through the service under the current user and reports the
 * outcome to a callback. compute returns the same clientIT on success. prepare restores status and
 * interface, then calls handleSuccess with that client or, after handleException, handleError.
 */
package com.norvaza.oms.gui.it;

import com.norvaza.oms.common.it.client.Client_IT;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class UpdateClientTask extends BackgroundTask {

    final Client_IT clientIT;
    final ResultCallback callback;
    final GUIController_IT controller;


    UpdateClientTask(GUIController_IT controller, Client_IT clientIT, ResultCallback callback) {
        this.controller = controller;
        this.clientIT = clientIT;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            controller.service.updateClient_IT(clientIT, controller.getCurrentUser());
            // Returning the input object hands the callback the instance that was just saved.
            return clientIT;
        }
        catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        controller.omsClient.startBlinkTimer(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);
        Object result = getResult();

        if (result instanceof Exception) {
            controller.handleException((Exception) result);
            // Runs after the controller has shown the error; callback is used without a null check
            // on both paths.
            callback.handleError();

        }
        else {
            callback.handleSuccess(result);
        }
    }
}
