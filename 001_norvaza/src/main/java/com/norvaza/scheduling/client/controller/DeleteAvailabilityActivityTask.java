/*
 * Deletes the availability behind an existing calendar activity and, on success, removes that
 * activity from the shared depository. construct rebuilds a SchedulingAvailability from the
 * activity's instance id, series id, calendar, location, start and duration, then calls the
 * service delete with the given scope and notify flag. The controller state is 2 during the call
 * and reset to 0 in finally. Only BookingOutsideAvailabilityException goes to the callback as a
 * success value. Every other exception goes to the controller's handler and then to the callback's
 * handleError.
 */
package com.norvaza.scheduling.client.controller;

import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.client.ui.common.BackgroundTask;
import com.norvaza.scheduling.common.SchedulingAvailability;
import com.norvaza.scheduling.common.exception.BookingOutsideAvailabilityException;
import com.miginfocom.calendar.activity.ActivityDepository;

import java.util.Calendar;

class DeleteAvailabilityActivityTask extends BackgroundTask
{
    final SchedulingActivity activity;
    final String deleteScope;
    final boolean notifyAttendees;
    final ResultCallback callback;
    final BlueprintSchedulingController controller;
    
    DeleteAvailabilityActivityTask(final BlueprintSchedulingController controller, final SchedulingActivity activity, final String deleteScope, final boolean notifyAttendees, final ResultCallback callback) {
        this.controller = controller;
        this.activity = activity;
        this.deleteScope = deleteScope;
        this.notifyAttendees = notifyAttendees;
        this.callback = callback;
    }
    
    @Override
    public Object construct() {
        try {
            BlueprintSchedulingController.setControllerState(2);
            final SchedulingAvailability availability = new SchedulingAvailability();
            availability.setEntryId(this.activity.getInstanceId());
            availability.setRecurrenceId(this.activity.getSeriesId());
            availability.setCalendarId(this.activity.getCalendarId());
            availability.setLocationID(this.activity.getSchedulingLocation());
            // The start is copied from the activity's date as milliseconds into a Calendar in the
            // default time zone. A 10:00 start with 30 minutes gives a 10:30 end.
            final Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(this.activity.getStartDate().getTime());
            availability.setStartDate(instance);
            final Calendar endDate = (Calendar)instance.clone();
            endDate.add(Calendar.MINUTE, this.activity.getDurationMinutes());
            availability.setEndDate(endDate);
            this.controller.service.deleteAvailability(availability, this.deleteScope, this.notifyAttendees);
            return null;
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
            if (value instanceof BookingOutsideAvailabilityException) {
                if (this.callback != null) {
                    this.callback.handleSuccess(value);
                }
            }
            else {
                this.controller.handleException((Exception)value);
                if (this.callback != null) {
                    this.callback.handleError();
                }
            }
        }
        else {
            BlueprintSchedulingController.logger.info("Availability successfully deleted.");
            // The depository entry is removed by the activity's ID, not by the instance id sent to
            // the service.
            ActivityDepository.getInstance().removeBrokedActivityById(this.activity.getID());
            if (this.callback != null) {
                // A plain true is the success value, which a callback can tell apart from a
                // returned conflict exception.
                this.callback.handleSuccess(new Boolean(true));
            }
        }
    }
}
