/*
 * Creates or updates a client journal entry through the controller's service and reports the
 * outcome to a callback. construct sets the controller state to 2 for the call and restores 0 in
 * finally, returning either the service result or the caught exception. finished tells the two
 * apart by type: an exception goes to the controller's handler and then the callback's error
 * method, and a result goes to the callback's success method.
 */
package com.norvaza.scheduling.client.controller;

import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.ui.common.BackgroundTask;

class CreateOrUpdateClientJournalEntryTask extends BackgroundTask {

   final ClientJournalEntry journalEntry;
   final ResultCallback callback;
   final BlueprintSchedulingController controller;

   CreateOrUpdateClientJournalEntryTask(final BlueprintSchedulingController controller,
         final ClientJournalEntry journalEntry, final ResultCallback callback) {
      super();
      this.controller = controller;
      this.journalEntry = journalEntry;
      this.callback = callback;
   }

   public Object construct() {
      try {
         BlueprintSchedulingController.setControllerState(2);
         return this.controller.service.createOrUpdateClientJournalEntry(this.journalEntry);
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
