/*
 * Sends a prebuilt SchedulingAvailability to the controller's service as a modification with the
 * given scope and notify flag. construct sets the controller state to 2, calls modifyAvailability,
 * returns null or the caught exception, and resets the state to 0 in finally. finished treats
 * BookingOutsideAvailabilityException and DoubleBookingAvailabilityException as expected outcomes
 * and hands them to the callback as a success value. Any other exception goes to the controller's
 * handler and to handleError. Success is reported as Boolean true. The depository is not updated
 * here.
 */
package com.norvaza.scheduling.client.controller;

import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.ui.common.BackgroundTask;
import com.norvaza.scheduling.common.SchedulingAvailability;
import com.norvaza.scheduling.common.exception.BookingOutsideAvailabilityException;
import com.norvaza.scheduling.common.exception.DoubleBookingAvailabilityException;

class ModifyAvailabilityTask extends BackgroundTask
{
    final SchedulingAvailability availability;
    final String modifyScope;
    final boolean notifyAttendees;
    final ResultCallback callback;
    final BlueprintSchedulingController controller;
    
    ModifyAvailabilityTask(final BlueprintSchedulingController controller, final SchedulingAvailability availability, final String modifyScope, final boolean notifyAttendees, final ResultCallback callback) {
        this.controller = controller;
        this.availability = availability;
        this.modifyScope = modifyScope;
        this.notifyAttendees = notifyAttendees;
        this.callback = callback;
    }
    
    @Override
    public Object construct() {
        try {
            BlueprintSchedulingController.setControllerState(2);
            // The caller's object is passed unchanged. Its ids, dates and fields must already
            // describe the entry to change.
            this.controller.service.modifyAvailability(this.availability, this.modifyScope, this.notifyAttendees);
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
            // Both conflict types skip the controller's error handling. The callback must check
            // the value's type to tell them from success.
            if (!(value instanceof BookingOutsideAvailabilityException) && !(value instanceof DoubleBookingAvailabilityException)) {
                this.controller.handleException((Exception)value);
                if (this.callback != null) {
                    this.callback.handleError();
                }
            }
            else if (this.callback != null) {
                this.callback.handleSuccess(value);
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
