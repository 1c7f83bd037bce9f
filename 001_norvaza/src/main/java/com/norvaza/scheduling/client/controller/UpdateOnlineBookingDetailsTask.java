/*
 * Saves a scheduled event's online booking details through the service: the online-booking flag,
 * meeting URL, provider, video conference session, attendee list and whether to notify. The
 * controller state is 2 during the call and 0 afterwards. An exception is returned so that
 * finished can route it to the controller's handler.
 */
package com.norvaza.scheduling.client.controller;

import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.ui.common.BackgroundTask;
import com.norvaza.scheduling.common.VideoConferenceSession;

import java.util.List;

class UpdateOnlineBookingDetailsTask extends BackgroundTask {

   final long eventId;
   final long clientId;
   final int resourceId;
   final boolean onlineBooking;
   final String meetingUrl;

   final Long providerId;
   final VideoConferenceSession videoSession;
   final List attendees;
   final boolean notify;
   final ResultCallback callback;
   final BlueprintSchedulingController controller;

   UpdateOnlineBookingDetailsTask(final BlueprintSchedulingController controller,
         final long eventId, final long clientId, final int resourceId,
         final boolean onlineBooking, final String meetingUrl, final Long providerId,
         final VideoConferenceSession videoSession, final List attendees,
         final boolean notify, final ResultCallback callback) {
      super();
      this.controller = controller;
      this.eventId = eventId;
      this.clientId = clientId;
      this.resourceId = resourceId;
      this.onlineBooking = onlineBooking;
      this.meetingUrl = meetingUrl;
      this.providerId = providerId;
      this.videoSession = videoSession;
      this.attendees = attendees;
      this.notify = notify;
      this.callback = callback;
   }

   public Object construct() {
      try {
         BlueprintSchedulingController.setControllerState(2);
         this.controller.service.updateOnlineBookingDetails(this.eventId, this.clientId,
            this.resourceId, this.onlineBooking, this.meetingUrl, this.providerId,
            this.videoSession, this.attendees, this.notify);
         return null;
      } catch (Exception e) {
         return e;
      } finally {
         BlueprintSchedulingController.setControllerState(0);
      }
   }

   public void finished() {
      Object obj = this.getValue();
      if (obj instanceof Exception) {
         this.controller.handleException((Exception) obj);
      } else if (this.callback != null) {
         this.callback.handleSuccess(null);

         // The appointment notification confirmation dialog opens only when a video session is set
         // and at least one attendee is listed; a session with an empty attendee list skips it.
         if (this.videoSession != null && this.attendees != null && !this.attendees.isEmpty()) {
            this.controller.showAppointmentNotificationConfirmationDialog(true, false);
         }
      }
   }
}
