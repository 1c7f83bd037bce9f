/*
 * Creates one availability entry through the controller's service and adds the resulting calendar
 * activity to the shared activity depository. construct copies the task's fields into a new
 * SchedulingAvailability, derives the end time from the start and the duration, and returns either
 * the converted activity or the exception it caught. finished branches on that value. The static
 * controller state is set to 2 before the service call and reset to 0 in a finally block, so it
 * goes back to 0 even when the call or the conversion fails. The two booking-conflict exceptions
 * reach the callback as a success value rather than going through the controller's error handling.
 */
package com.norvaza.scheduling.client.controller;

import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.activity.ActivityFactory;
import com.norvaza.scheduling.client.ui.common.BackgroundTask;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.SchedulingAvailability;
import com.norvaza.scheduling.common.SchedulingColor;
import com.norvaza.scheduling.common.exception.BookingOutsideAvailabilityException;
import com.norvaza.scheduling.common.exception.DoubleBookingAvailabilityException;
import com.miginfocom.calendar.activity.Activity;
import com.miginfocom.calendar.activity.ActivityDepository;
import com.sun.comclient.calendar.RecurrencePattern;

import java.util.Calendar;
import java.util.Set;

class CreateAvailabilityTask extends BackgroundTask
{
    final Long calendarId;
    final Integer locationId;
    final Calendar startDate;
    final int durationMinutes;
    final String notes;
    final boolean isAllDay;
    final RecurrencePattern recurrencePattern;
    final boolean onlineBookingEnabled;
    /**
     * Raw set of event types, passed to the availability exactly as the caller supplied it.
     */
    final Set onlineEventTypes;
    final SchedulingColor availabilityColor;
    final ResultCallback callback;
    final BlueprintSchedulingController controller;
    
    CreateAvailabilityTask(final BlueprintSchedulingController controller, final Long calendarId, final Integer locationId, final Calendar startDate, final int durationMinutes, final String notes, final boolean isAllDay, final RecurrencePattern recurrencePattern, final boolean onlineBookingEnabled, final Set onlineEventTypes, final SchedulingColor availabilityColor, final ResultCallback callback) {
        this.controller = controller;
        this.calendarId = calendarId;
        this.locationId = locationId;
        this.startDate = startDate;
        this.durationMinutes = durationMinutes;
        this.notes = notes;
        this.isAllDay = isAllDay;
        this.recurrencePattern = recurrencePattern;
        this.onlineBookingEnabled = onlineBookingEnabled;
        this.onlineEventTypes = onlineEventTypes;
        this.availabilityColor = availabilityColor;
        this.callback = callback;
    }
    
    @Override
    public Object construct() {
        try {
            BlueprintSchedulingController.setControllerState(2);
            final SchedulingAvailability availability = new SchedulingAvailability();
            availability.setCalendarId(this.calendarId);
            // The recurrence id is always 0 here, whatever recurrencePattern holds.
            availability.setRecurrenceId(0L);
            availability.setLocationID(this.locationId);
            availability.setStartDate(this.startDate);
            // Cloning keeps the caller's startDate from being shifted by the add below.
            final Calendar endDate = (Calendar)this.startDate.clone();
            // A 09:30 start with 90 minutes ends at 11:00. A zero
            // duration gives an end equal to the start.
            endDate.add(Calendar.MINUTE, this.durationMinutes);
            availability.setEndDate(endDate);
            availability.setNotes(this.notes);
            availability.setIsAllDay(this.isAllDay);
            availability.setRecurrencePattern(this.recurrencePattern);
            availability.setOnlineBookingEnabled(this.onlineBookingEnabled);
            availability.setOnlineEventTypes(this.onlineEventTypes);
            availability.setAvailabilityColor(this.availabilityColor);
            // The service's returned object is converted with the main panel's time zone. A
            // failure in either the service or the conversion lands in the catch below.
            return ActivityFactory.createAvailabilityActivity(this.controller.service.createAvailability(availability), SchedulingMainPanel.getInstance().getTimezone());
        }
        catch (Exception e) {
            // The exception is returned rather than thrown, so finished can tell a failure from an
            // activity by its type.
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
            // Booking conflicts are handed to the callback rather than reported as errors
            if (!(value instanceof BookingOutsideAvailabilityException) && !(value instanceof DoubleBookingAvailabilityException)) {
                this.controller.handleException((Exception)value);
                if (this.callback != null) {
                    this.callback.handleError();
                }
            }
            else if (this.callback != null) {
                // The conflict exception object itself is the success value, so a callback has to
                // check the argument's type to tell a conflict from a real success.
                this.callback.handleSuccess(value);
            }
        }
        else {
            // The new activity is added to the depository before the callback runs, so the
            // calendar already shows it when handleSuccess(null) is called.
            ActivityDepository.getInstance().addBrokedActivity((Activity)value, null);
            BlueprintSchedulingController.logger.info("Availability successfully created.");
            if (this.callback != null) {
                this.callback.handleSuccess(null);
            }
        }
    }
}
