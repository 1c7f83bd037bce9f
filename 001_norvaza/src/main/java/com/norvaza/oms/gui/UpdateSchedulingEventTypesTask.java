/*
 * Saves a set of scheduling event types through the service and replaces the cached set with the
 * service's answer. compute() returns the set that comes back, or the caught exception. prepare()
 * stores that set in the global settings and refreshes the scheduling panel when it exists. On
 * failure it reports to both the controller and the callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.Set;

class UpdateSchedulingEventTypesTask extends BackgroundTask {
    UpdateSchedulingEventTypesTask(GUIController controller, Set eventTypes, ResultCallback callback) {
        this.controller = controller;
        this.eventTypes = eventTypes;
        this.callback = callback;
    }
    
    @Override
    public Object compute() {
        try {
            return controller.omsService.updateSchedulingEventTypes(eventTypes);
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
            callback.handleError();
        }
        else {
            // The cache takes the set the service returned, not the set that was sent, so any
            // changes the service made to it are kept.
            controller.globalSettings.setSchedulingEventTypes((Set)result);
            if(controller.schedulingPanel != null) {
                controller.schedulingPanel.setEventTypes(controller.globalSettings.getSchedulingEventTypes(), true);
            }
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(result);
        }
    }
    
    final GUIController controller;
    final Set eventTypes;
    final ResultCallback callback;
}
