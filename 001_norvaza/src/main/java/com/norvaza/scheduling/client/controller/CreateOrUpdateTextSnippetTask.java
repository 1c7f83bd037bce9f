/*
 * Saves a text snippet through the service and hands the saved snippet back to a callback. The
 * controller state is held at 2 during the call and reset to 0 in finally.
 */
package com.norvaza.scheduling.client.controller;

import com.norvaza.oms.common.document.medicalreporting.TextSnippet;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.ui.common.BackgroundTask;

class CreateOrUpdateTextSnippetTask extends BackgroundTask {

   final TextSnippet snippet;
   final ResultCallback callback;
   final BlueprintSchedulingController controller;

   CreateOrUpdateTextSnippetTask(final BlueprintSchedulingController controller,
         final TextSnippet snippet, final ResultCallback callback) {
      super();
      this.controller = controller;
      this.snippet = snippet;
      this.callback = callback;
   }

   public Object construct() {
      try {
         BlueprintSchedulingController.setControllerState(2);
         // The service yields only the item id, which is written into the caller's own snippet
         // object, so the success value is that same instance carrying the new id.
         final long itemId = this.controller.service.createOrUpdateTextSnippet(this.snippet);
         this.snippet.setItemId(itemId);
         return this.snippet;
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
