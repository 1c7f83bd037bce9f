/*
 * Modifies an existing availability entry from individual field values rather than from a prebuilt
 * object. construct assembles a SchedulingAvailability keyed by entryId and recurrenceId, computes
 * the end from start plus duration, and calls the service modify with the given scope and notify
 * flag. It returns null on success or the caught exception. The controller state is 2 for the
 * duration and 0 afterwards, including after failures. finished gives both booking-conflict
 * exceptions to the callback as a success value, other exceptions to the controller and
 * handleError, and Boolean true for a clean run.
 */
package com.norvaza.scheduling.client.controller;

import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.ui.common.BackgroundTask;
import com.norvaza.scheduling.common.SchedulingAvailability;
import com.norvaza.scheduling.common.SchedulingColor;
import com.norvaza.scheduling.common.exception.BookingOutsideAvailabilityException;
import com.norvaza.scheduling.common.exception.DoubleBookingAvailabilityException;
import com.sun.comclient.calendar.RecurrencePattern;

import java.util.Calendar;
import java.util.Set;

class ModifyAvailabilityFromFieldsTask extends BackgroundTask
{
    /**
     * Together with recurrenceId, identifies which stored entry the service changes.
     */
    final long entryId;
    final long recurrenceId;
    final Integer locationId;
    final Calendar startDate;
    final int durationMinutes;
    final String notes;
    final Long calendarId;
    final boolean isAllDay;
    final RecurrencePattern recurrencePattern;
    final boolean onlineBookingEnabled;
    final Set onlineEventTypes;
    final SchedulingColor availabilityColor;
    /**
     * Passed unchanged to the service to choose how much of a recurring series the change reaches.
     */
    final String modifyScope;
    final boolean notifyAttendees;
    final ResultCallback callback;
    final BlueprintSchedulingController controller;
    
    ModifyAvailabilityFromFieldsTask(final BlueprintSchedulingController controller, final long entryId, final long recurrenceId, final Integer locationId, final Calendar startDate, final int durationMinutes, final String notes, final Long calendarId, final boolean isAllDay, final RecurrencePattern recurrencePattern, final boolean onlineBookingEnabled, final Set onlineEventTypes, final SchedulingColor availabilityColor, final String modifyScope, final boolean notifyAttendees, final ResultCallback callback) {
        this.controller = controller;
        this.entryId = entryId;
        this.recurrenceId = recurrenceId;
        this.locationId = locationId;
        this.startDate = startDate;
        this.durationMinutes = durationMinutes;
        this.notes = notes;
        this.calendarId = calendarId;
        this.isAllDay = isAllDay;
        this.recurrencePattern = recurrencePattern;
        this.onlineBookingEnabled = onlineBookingEnabled;
        this.onlineEventTypes = onlineEventTypes;
        this.availabilityColor = availabilityColor;
        this.modifyScope = modifyScope;
        this.notifyAttendees = notifyAttendees;
        this.callback = callback;
    }
    
    @Override
    public Object construct() {
        try {
            BlueprintSchedulingController.setControllerState(2);
            final SchedulingAvailability availability = new SchedulingAvailability();
            // Unlike creation, the caller's ids are kept, so the service updates an existing entry
            // instead of adding one.
            availability.setEntryId(this.entryId);
            availability.setRecurrenceId(this.recurrenceId);
            availability.setLocationID(this.locationId);
            availability.setStartDate(this.startDate);
            // The clone keeps the caller's startDate unchanged.
            // 14:00 plus 45 minutes ends at 14:45.
            final Calendar endDate = (Calendar)this.startDate.clone();
            endDate.add(Calendar.MINUTE, this.durationMinutes);
            availability.setEndDate(endDate);
            availability.setNotes(this.notes);
            // Calendar id is set here from the field, so a modify can carry a different calendar
            // than the stored entry.
            availability.setCalendarId(this.calendarId);
            availability.setIsAllDay(this.isAllDay);
            availability.setRecurrencePattern(this.recurrencePattern);
            availability.setOnlineBookingEnabled(this.onlineBookingEnabled);
            availability.setOnlineEventTypes(this.onlineEventTypes);
            availability.setAvailabilityColor(this.availabilityColor);
            // Nothing is added to or removed from the activity depository on this path. Only the
            // service is told.
            this.controller.service.modifyAvailability(availability, this.modifyScope, this.notifyAttendees);
            return null;
        }
        catch (Exception e) {
            // Returned rather than thrown, so finished can route it by type.
            return e;
        }
        finally {
            // Runs whether the service call succeeded or threw, leaving the shared state at 0
            // either way.
            BlueprintSchedulingController.setControllerState(0);
        }
    }
    
    @Override
    public void finished() {
        final Object value = this.getValue();
        if (value instanceof Exception) {
            // Both conflict types count as expected outcomes, so the controller's handler and
            // handleError are skipped for them.
            if (!(value instanceof BookingOutsideAvailabilityException) && !(value instanceof DoubleBookingAvailabilityException)) {
                this.controller.handleException((Exception)value);
                if (this.callback != null) {
                    this.callback.handleError();
                }
            }
            else if (this.callback != null) {
                // The conflict exception is the success argument, so the callback must inspect its
                // type.
                this.callback.handleSuccess(value);
            }
        }
        else {
            BlueprintSchedulingController.logger.info("Availability successfully modified.");
            if (this.callback != null) {
                // Boolean true marks a clean modification, distinct from a conflict exception
                // value.
                this.callback.handleSuccess(new Boolean(true));
            }
        }
    }
}
