/*
 * Sends one status change for an event entry to the controller's service. construct calls
 * updateEventStatus with the event and entry ids, status, reason, location and notify flag, and
 * resets the controller state to 0 in finally. finished reports a caught exception to the
 * controller and to the callback's handleError. On success it only writes a log line.
 */
package com.norvaza.scheduling.client.controller;

import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.ui.common.BackgroundTask;

class UpdateEventStatusTask extends BackgroundTask
{
    final long eventId;
    final long entryId;
    final int status;
    /**
     * Nullable reason id, passed straight to the service.
     */
    final Long statusReasonId;
    final Integer locationId;
    final boolean notifyAttendees;
    final ResultCallback callback;
    final BlueprintSchedulingController controller;
    
    UpdateEventStatusTask(final BlueprintSchedulingController controller, final long eventId, final long entryId, final int status, final Long statusReasonId, final Integer locationId, final boolean notifyAttendees, final ResultCallback callback) {
        this.controller = controller;
        this.eventId = eventId;
        this.entryId = entryId;
        this.status = status;
        this.statusReasonId = statusReasonId;
        this.locationId = locationId;
        this.notifyAttendees = notifyAttendees;
        this.callback = callback;
    }
    
    @Override
    public Object construct() {
        try {
            // The third and seventh service arguments are always null from this task.
            this.controller.service.updateEventStatus(this.eventId, this.entryId, null, this.status, this.statusReasonId, this.locationId, null, this.notifyAttendees);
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
            this.controller.handleException((Exception)value);
            if (this.callback != null) {
                this.callback.handleError();
            }
        }
        else {
            // The callback is not called on success. A caller relying on handleSuccess will not
            // hear from this path.
            BlueprintSchedulingController.logger.info("Event status successfully updated.");
        }
    }
}
