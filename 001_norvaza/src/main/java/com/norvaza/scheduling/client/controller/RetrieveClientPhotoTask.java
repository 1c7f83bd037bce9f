/*
 * Fetches a client's photo through the service, with the controller state at 1 during the read. It
 * passes the photo to the callback only if it is a byte array and the appointment shown in the
 * main panel's event info panel still matches the requested client id.
 */
package com.norvaza.scheduling.client.controller;

import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.client.ui.common.BackgroundTask;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

class RetrieveClientPhotoTask extends BackgroundTask {

   final long clientId;
   final ResultCallback callback;
   final BlueprintSchedulingController controller;

   RetrieveClientPhotoTask(final BlueprintSchedulingController controller,
         final long clientId, final ResultCallback callback) {
      super();
      this.controller = controller;
      this.clientId = clientId;
      this.callback = callback;
   }

   public Object construct() {
      try {
         BlueprintSchedulingController.setControllerState(1);
         return this.controller.service.retrieveClientPhoto(this.clientId);
      } catch (Exception e) {
         return e;
      } finally {
         BlueprintSchedulingController.setControllerState(0);
      }
   }

   public void finished() {
      Object obj = this.getValue();
      // Any other value, including an exception caught in construct, ends here without calling the
      // callback or the controller's handler; a null callback also stops delivery.
      if (obj instanceof byte[] && this.callback != null) {
         final SchedulingActivity event = SchedulingMainPanel.getInstance().getEvntInfoPanel()
               .getAppointment();
         // only deliver the photo if the same client is still shown
         if (event.getColorIndex() != null
               && event.getColorIndex().intValue() == this.clientId) {
            this.callback.handleSuccess(obj);
         }
      }
   }
}
