/*
 * Fetches the clients for a set of ids through the OMS service. compute returns the service's
 * value, or the exception it catches. prepare restores the ready status and re-enables the
 * interface. It then reports an exception through the controller, or passes the result to the
 * callback if one was given.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.Set;

@SuppressWarnings({
        "rawtypes", "unchecked"
})
class LoadClientsTask extends BackgroundTask {

    private final Set clientIds;
    private final ResultCallback callback;
    final GUIController controller;

    LoadClientsTask(final GUIController controller, final Set clientIds, final ResultCallback callback) {
        this.controller = controller;
        this.clientIds = clientIds;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            return controller.omsService.getClientsById(clientIds);
        } catch(final Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);
        final Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        } 
        else {
            // The callback is optional here; when it is null, the loaded clients are dropped.
            if(callback != null) {
                callback.handleSuccess(result);
            }
        }
    }

}
