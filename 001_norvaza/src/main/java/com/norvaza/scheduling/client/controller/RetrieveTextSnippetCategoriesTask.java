/*
 * Loads text snippet categories through the service, with a flag choosing whether inactive ones
 * are included, and reports to a callback. The controller state is 1 during the read and is reset
 * to 0 in finally. finished forwards an exception to the controller's handler and then the
 * callback's error method; otherwise it passes the loaded result to the callback's success method.
 */
package com.norvaza.scheduling.client.controller;

import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.ui.common.BackgroundTask;

class RetrieveTextSnippetCategoriesTask extends BackgroundTask {

   final boolean includeInactive;
   final ResultCallback callback;
   final BlueprintSchedulingController controller;

   RetrieveTextSnippetCategoriesTask(final BlueprintSchedulingController controller,
         final boolean includeInactive, final ResultCallback callback) {
      super();
      this.controller = controller;
      this.includeInactive = includeInactive;
      this.callback = callback;
   }

   public Object construct() {
      try {
         BlueprintSchedulingController.setControllerState(1);
         return this.controller.service.retrieveTextSnippetCategories(this.includeInactive);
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
