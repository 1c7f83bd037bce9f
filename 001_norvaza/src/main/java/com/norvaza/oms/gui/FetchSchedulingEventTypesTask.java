/*
 * Retrieves the scheduling event types from the service and passes them to a callback. compute()
 * returns the service's result or the caught exception. On failure, prepare() reports to the
 * controller and also calls the callback's handleError, so the caller hears of both outcomes.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class FetchSchedulingEventTypesTask extends BackgroundTask {
    FetchSchedulingEventTypesTask(GUIController controller, ResultCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }
    
    @Override
    public Object compute() {
        try {
            return controller.omsService.retrieveSchedulingEventTypes();
        }
        catch(Exception ex) {
            return ex;
        }
    }
    
    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        if(result instanceof Exception) {
            controller.handleException((Exception)result);
            // Runs after the controller has handled the exception.
            callback.handleError();
        }
        else {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(result);
        }
    }
    
    final GUIController controller;
    final ResultCallback callback;
}
