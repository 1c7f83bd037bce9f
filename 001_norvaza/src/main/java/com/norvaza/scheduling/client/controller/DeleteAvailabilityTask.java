/*
 * Deletes an already built SchedulingAvailability through the controller's service with the given
 * scope and notify flag. Unlike the activity-based delete, it leaves the activity depository
 * untouched. construct sets the controller state to 2, calls the service, and resets the state to
 * 0 in finally. Any exception is returned as the task's value. finished hands a
 * BookingOutsideAvailabilityException to the callback as a success value. Other exceptions go to
 * the controller's handler and then to handleError. A clean run yields Boolean true.
 */
package com.norvaza.scheduling.client.controller;

import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.ui.common.BackgroundTask;
import com.norvaza.scheduling.common.SchedulingAvailability;
import com.norvaza.scheduling.common.exception.BookingOutsideAvailabilityException;

class DeleteAvailabilityTask extends BackgroundTask
{
    final SchedulingAvailability availability;
    final String deleteScope;
    final boolean notifyAttendees;
    final ResultCallback callback;
    final BlueprintSchedulingController controller;
    
    DeleteAvailabilityTask(final BlueprintSchedulingController controller, final SchedulingAvailability availability, final String deleteScope, final boolean notifyAttendees, final ResultCallback callback) {
        this.controller = controller;
        this.availability = availability;
        this.deleteScope = deleteScope;
        this.notifyAttendees = notifyAttendees;
        this.callback = callback;
    }
    
    @Override
    public Object construct() {
        try {
            BlueprintSchedulingController.setControllerState(2);
            // The availability object is passed to the service exactly as the caller built it. No
            // end date or id is derived here.
            this.controller.service.deleteAvailability(this.availability, this.deleteScope, this.notifyAttendees);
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
            // Only the outside-availability conflict is treated this way. A double-booking
            // exception falls to the error branch.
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
            BlueprintSchedulingController.logger.info("Availability successfully modified.");
            if (this.callback != null) {
                this.callback.handleSuccess(new Boolean(true));
            }
        }
    }
}
