/*
 * Retrieves the journal notes linked to an event and client through the service, optionally
 * including deleted ones, and reports to a callback. The controller state is 1 while reading and 0
 * afterwards. An exception is returned rather than thrown; finished sends it to the controller's
 * handler and then the callback's error method. Otherwise finished passes the service result on
 * unchanged.
 */
package com.norvaza.scheduling.client.controller;

import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.ui.common.BackgroundTask;

class RetrieveLinkedJournalNotesTask extends BackgroundTask {

   /**
    * The boxed ids are passed to the service as given, so null values reach it unchanged.
    */
   final Long eventId;
   final Long clientId;
   final boolean includeDeleted;
   final ResultCallback callback;
   final BlueprintSchedulingController controller;

   RetrieveLinkedJournalNotesTask(final BlueprintSchedulingController controller,
         final Long eventId, final Long clientId, final boolean includeDeleted,
         final ResultCallback callback) {
      super();
      this.controller = controller;
      this.eventId = eventId;
      this.clientId = clientId;
      this.includeDeleted = includeDeleted;
      this.callback = callback;
   }

   public Object construct() {
      try {
         BlueprintSchedulingController.setControllerState(1);
         return this.controller.service.retrieveLinkedJournalNotes(this.eventId, this.clientId,
            this.includeDeleted);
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
         this.callback.handleSuccess(obj);
      }
   }
}
