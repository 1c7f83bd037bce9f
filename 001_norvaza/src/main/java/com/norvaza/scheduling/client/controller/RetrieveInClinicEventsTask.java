/*
 * Fetches the in-clinic events for one date and location through the controller's service and
 * hands the raw result to a callback. construct sets the controller state to 1 for the call and
 * resets it to 0 in finally, returning the result or the caught exception. finished sends
 * exceptions to the controller's handler and any other value to callback.handleSuccess.
 */
package com.norvaza.scheduling.client.controller;

import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.ui.common.BackgroundTask;

import java.util.Calendar;

class RetrieveInClinicEventsTask extends BackgroundTask
{
    final Calendar date;
    final int locationId;
    final ResultCallback callback;
    final BlueprintSchedulingController controller;
    
    RetrieveInClinicEventsTask(final BlueprintSchedulingController controller, final Calendar date, final int locationId, final ResultCallback callback) {
        this.controller = controller;
        this.date = date;
        this.locationId = locationId;
        this.callback = callback;
    }
    
    @Override
    public Object construct() {
        try {
            BlueprintSchedulingController.setControllerState(1);
            return this.controller.service.retrieveInClinicEvents(this.date, this.locationId);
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
            // On failure the callback is not told. Only the controller's handler sees the
            // exception.
            this.controller.handleException((Exception)value);
        }
        else {
            // No null check is made on the callback, so callers of this task must supply one.
            this.callback.handleSuccess(value);
        }
    }
}
