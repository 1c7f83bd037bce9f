/*
 * Saves new notes on a deleted event through the service, recording the logged-on user's id, and
 * reports back to a callback. The controller state is 2 during the call and returns to 0
 * afterwards.
 */
package com.norvaza.scheduling.client.controller;

import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.ui.common.BackgroundTask;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

class ModifyDeletedEventNotesTask extends BackgroundTask {

   final long eventId;
   final String notes;
   final ResultCallback callback;
   final BlueprintSchedulingController controller;

   ModifyDeletedEventNotesTask(final BlueprintSchedulingController controller,
         final long eventId, final String notes, final ResultCallback callback) {
      super();
      this.controller = controller;
      this.eventId = eventId;
      this.notes = notes;
      this.callback = callback;
   }

   public Object construct() {
      try {
         BlueprintSchedulingController.setControllerState(2);
         this.controller.service.modifyDeletedEventNotes(this.eventId, this.notes,
            SchedulingMainPanel.getInstance().getLoggedOnUserId());
         // The service result is not used; null marks success so that finished can tell it apart
         // from a returned exception.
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
         this.callback.handleError();
      } else {
         // On success the callback receives Boolean false rather than the service's result, after
         // an info log line.
         BlueprintSchedulingController.logger.info("Event successfully modified.");
         this.callback.handleSuccess(new Boolean(false));
      }
   }
}
