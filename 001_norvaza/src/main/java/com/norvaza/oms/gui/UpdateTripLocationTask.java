/*
 * Saves a trip together with its scheduling location in one service call and returns the trip. On
 * success prepare updates the cached trip and replaces the cached location equal to this one with
 * the new instance. It then refreshes the scheduling panel with the locations the current user
 * monitors and calls handleSuccess. On failure it reports the exception and calls handleError,
 * leaving the cache unchanged.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.common.SchedulingLocation;

class UpdateTripLocationTask extends BackgroundTask
{
    final Trip trip;
    final SchedulingLocation location;
    final ResultCallback callback;
    final GUIController controller;
    
    UpdateTripLocationTask(GUIController gc, Trip t, SchedulingLocation l, ResultCallback rc)
    {
        controller = gc;
        trip = t;
        location = l;
        callback = rc;
    }
    
    @Override
    public Object compute()
    {
        try
        {
            controller.omsService.createOrUpdateTripAndSchedulingLocation(trip, location);
            return trip;
        }
        catch(Exception e)
        {
            return e;
        }
    }
    
    @Override
    public void prepare()
    {
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        if(result instanceof Exception)
        {
            controller.handleException((Exception)result);
            callback.handleError();
        }
        else
        {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            controller.globalSettings.updateGenericListItem(trip);
            // Remove then add, so the edited location replaces an equal older entry; if none
            // exists, it is simply added.
            controller.globalSettings.getSchedulingLocations().remove(location);
            controller.globalSettings.getSchedulingLocations().add(location);
            controller.schedulingPanel.setSchedulingLocations(controller.globalSettings.getMonitoredLocations(controller.currentUser.getMonitoredSchedulingLocationIds()), true);
            
            callback.handleSuccess(result);
        }
    }
}
