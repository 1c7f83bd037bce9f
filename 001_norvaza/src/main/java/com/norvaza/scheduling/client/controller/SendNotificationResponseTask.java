/*
 * Sends a response to an event notification through the service, with the controller state at 2
 * during the call and 0 afterwards.
 */
package com.norvaza.scheduling.client.controller;

import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.ui.common.BackgroundTask;
import com.norvaza.scheduling.common.notification.EventNotificationResponse;

class SendNotificationResponseTask extends BackgroundTask {

   final EventNotificationResponse response;

   final ResultCallback callback;
   final BlueprintSchedulingController controller;

   SendNotificationResponseTask(final BlueprintSchedulingController controller,
         final EventNotificationResponse response, final ResultCallback callback) {
      super();
      this.controller = controller;
      this.response = response;
      this.callback = callback;
   }

   public Object construct() {
      try {
         BlueprintSchedulingController.setControllerState(2);
         this.controller.service.sendNotificationResponse(this.response);
         // No service result is kept, so null stands for success.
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
         // Errors reach only the controller's handler; the callback is optional and receives null
         // on success.
         this.controller.handleException((Exception) obj);
      } else if (this.callback != null) {
         this.callback.handleSuccess(null);
      }
   }
}
