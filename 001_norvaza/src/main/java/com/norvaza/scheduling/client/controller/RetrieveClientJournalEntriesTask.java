/*
 * Reads a client's journal entries through the service and hands the result to a callback. Three
 * flags choose whether notes, attachments and archived entries are included. The controller state
 * is 1 during the read and is reset to 0 in finally.
 */
package com.norvaza.scheduling.client.controller;

import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.ui.common.BackgroundTask;

class RetrieveClientJournalEntriesTask extends BackgroundTask {

   final ClientID clientId;
   final boolean includeNotes;
   final boolean includeAttachments;
   final boolean includeArchived;
   final ResultCallback callback;
   final BlueprintSchedulingController controller;

   RetrieveClientJournalEntriesTask(final BlueprintSchedulingController controller,
         final ClientID clientId, final boolean includeNotes, final boolean includeAttachments,
         final boolean includeArchived, final ResultCallback callback) {
      super();
      this.controller = controller;
      this.clientId = clientId;
      this.includeNotes = includeNotes;
      this.includeAttachments = includeAttachments;
      this.includeArchived = includeArchived;
      this.callback = callback;
   }

   public Object construct() {
      try {
         BlueprintSchedulingController.setControllerState(1);
         return this.controller.service.retrieveClientJournalEntries(this.clientId,
            this.includeNotes, this.includeAttachments, this.includeArchived);
      } catch (Exception e) {
         // Returning the exception lets finished tell a failure from a result by its type.
         return e;
      } finally {
         BlueprintSchedulingController.setControllerState(0);
      }
   }

   public void finished() {
      Object obj = this.getValue();
      if (obj instanceof Exception) {
         // Failures go only to the controller's handler and the callback hears nothing, so callers
         // get no error notification from this task.
         this.controller.handleException((Exception) obj);
      } else {
         this.callback.handleSuccess(obj);
      }
   }
}
