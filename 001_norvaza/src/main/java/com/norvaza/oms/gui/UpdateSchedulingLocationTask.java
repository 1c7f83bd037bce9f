/*
 * Sends a scheduling location's start and end time range to omsService and, on success, swaps the
 * location into the cached list and reselects it in the scheduling panel when one exists. compute
 * returns the location or the caught Exception.
 */
package com.norvaza.oms.gui;

import com.norvaza.scheduling.common.SchedulingLocation;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Background task for updating a scheduling location.
 */
class UpdateSchedulingLocationTask extends BackgroundTask
{
    final SchedulingLocation schedulingLocation;
    final ResultCallback callback;
    final GUIController controller;
    
    UpdateSchedulingLocationTask(GUIController controller, SchedulingLocation schedulingLocation, ResultCallback callback)
    {
        this.controller = controller;
        this.schedulingLocation = schedulingLocation;
        this.callback = callback;
    }
    
    @Override
    public Object compute()
    {
        try {
            controller.omsService.updateSchedulingStartEndTimeRange(schedulingLocation);
            return schedulingLocation;
        } catch (Exception e) {
            return e;
        }
    }
    
    @Override
    public void prepare()
    {
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result); 
            callback.handleError();
        } else {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            // Removing before adding keeps one cached entry for a location equal to this one; with
            // no equal entry the add just adds it.
            controller.globalSettings.getSchedulingLocations().remove(schedulingLocation);
            controller.globalSettings.getSchedulingLocations().add(schedulingLocation);
            // The panel may be null, so the selection is refreshed only when it exists.
            if (controller.schedulingPanel != null)
                controller.schedulingPanel.setSelectedLocation(schedulingLocation, true);
            callback.handleSuccess(result);
        }
    } //-- prepare
}
