/*
 * Sets or clears the needs-rescheduling flag of a scheduled event through the service, acting for
 * the given user id, and logs the outcome. construct copies the event instance id, series id and
 * scheduling location from the SchedulingActivity into a new EventInformation, which is what the
 * service receives.
 */
package com.norvaza.scheduling.client.controller;

import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.client.ui.common.BackgroundTask;
import com.norvaza.scheduling.common.EventInformation;

class UpdateEventNeedsReschedulingFlagTask extends BackgroundTask {

   final SchedulingActivity eventDetails;
   final boolean needsRescheduling;
   final Long userId;
   final ResultCallback callback;
   final BlueprintSchedulingController controller;

   UpdateEventNeedsReschedulingFlagTask(final BlueprintSchedulingController controller,
         final SchedulingActivity eventDetails, final boolean needsRescheduling, final Long userId,
         final ResultCallback callback) {
      super();
      this.controller = controller;
      this.eventDetails = eventDetails;
      this.needsRescheduling = needsRescheduling;
      this.userId = userId;
      this.callback = callback;
   }

   public Object construct() {
      try {
         final EventInformation ei = new EventInformation();
         ei.setEventId(this.eventDetails.getInstanceId());
         ei.setRecurrenceId(this.eventDetails.getSeriesId());
         ei.setLocationID(this.eventDetails.getSchedulingLocation());
         this.controller.service.updateEventNeedsReschedulingFlag(ei,
            this.needsRescheduling, this.userId);
         // Null marks success; nothing from the service call is returned.
         return null;
      } catch (Exception e) {
         return e;
      } finally {
         BlueprintSchedulingController.setControllerState(0);
      }
   }

   /**
    * Success only writes an info log line and never calls the callback. On failure the
    * controller's handler runs first, then the callback's error method if a callback was given.
    */
   public void finished() {
      Object obj = this.getValue();
      if (obj instanceof Exception) {
         this.controller.handleException((Exception) obj);
         if (this.callback != null) {
            this.callback.handleError();
         }
      } else {
         BlueprintSchedulingController.logger.info("Event successfully updated.");
      }
   }
}
