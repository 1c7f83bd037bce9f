/*
 * Loads availabilities for a date range and set of locations and merges them into the controller's
 * calendar view. construct sets the controller state to 1, fetches the availabilities from the
 * service, converts them to activities in the main panel's time zone, and resets the state to 0 in
 * finally. finished either reports the caught exception to the controller or passes the converted
 * set to mergeActivities with the same range and location ids that were requested.
 */
package com.norvaza.scheduling.client.controller;

import com.norvaza.scheduling.client.activity.ActivityFactory;
import com.norvaza.scheduling.client.ui.common.BackgroundTask;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

import java.util.Calendar;
import java.util.Collection;
import java.util.Set;

class RetrieveAvailabilitiesTask extends BackgroundTask
{
    final Calendar startDate;
    final Calendar endDate;
    final Collection locationIds;
    final BlueprintSchedulingController controller;
    
    RetrieveAvailabilitiesTask(final BlueprintSchedulingController controller, final Calendar startDate, final Calendar endDate, final Collection locationIds) {
        this.controller = controller;
        this.startDate = startDate;
        this.endDate = endDate;
        this.locationIds = locationIds;
    }
    
    @Override
    public Object construct() {
        try {
            BlueprintSchedulingController.setControllerState(1);
            // Conversion happens here rather than in finished, so a conversion failure is caught
            // and reported like a service failure.
            return ActivityFactory.createActivities(SchedulingMainPanel.getInstance().getTimezone(), this.controller.service.retrieveAvailabilities(this.startDate, this.endDate, this.locationIds));
        }
        catch (Exception e) {
            return e;
        }
        finally {
            BlueprintSchedulingController.setControllerState(0);
        }
    }
    
    @Override
    public void finished() {
        final Object value = this.getValue();
        if (value instanceof Exception) {
            this.controller.handleException((Exception)value);
        }
        else {
            // The same start, end and location ids go back to mergeActivities, so the merge covers
            // exactly the range that was fetched.
            this.controller.mergeActivities(this.startDate, this.endDate, (Set)value, this.locationIds);
        }
    }
}
