/*
 * Asks the service, cast to LUCService, to delete a duplicate merged client by id. On success it
 * passes whatever that call returns to the callback. compute returns the caught exception instead
 * of throwing it, so prepare can branch on the type of the result.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.service.luc.LUCService;

class DeleteDuplicateMergedClientTask extends BackgroundTask {

    final long clientId;

    final ResultCallback callback;

    final GUIController controller;

    DeleteDuplicateMergedClientTask(GUIController controller, long clientId, ResultCallback callback) {
        super();
        this.controller = controller;
        this.clientId = clientId;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            // The cast assumes the controller's service is an LUCService. If it is not, the
            // ClassCastException is caught and returned like any other failure.
            return ((LUCService) controller.omsService).deleteDuplicateMergedClient(clientId);
        } catch (Exception exception) {
            return exception;
        }
    }

    @Override
    public void prepare() {
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        // Failures are logged without handleException, so only callback.handleError tells the
        // caller. A null callback is tolerated.
        if (result instanceof Exception) {
            controller.log.error("Unable to delete duplicate merged client", (Exception)result);
            if (callback != null)
                callback.handleError();
        } else if (callback != null)
            callback.handleSuccess(result);
    }
}
