/*
 * compute fetches the members of the given group or campaign list item through omsController and
 * returns them or the caught exception; prepare re-enables the interface and, when no exception
 * came back, sets the ready status and hands the result to callback.handleSuccess.
 */
package com.norvaza.oms.gui;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Retrieves the clients in a group or campaign in a background thread.
 */
@SuppressWarnings("JavaDoc")
class GroupClientsLoadTask extends BackgroundTask {

   final GUIController controller;
   final GenericListItem item;
   final ResultCallback callback;

   GroupClientsLoadTask(GUIController controller, GenericListItem item, ResultCallback callback) {
      this.controller = controller;
      this.item = item;
      this.callback = callback;
   }

   @Override
   public Object compute() {
      try {
         return this.controller.omsController.getGroupOrCampaignClients(this.item);
      } catch (Exception e) {
         return e;
      }
   }

   @Override
   public void prepare() {
      this.controller.setInterfaceEnabled(true);
      Object result = this.getResult();
      if (result instanceof Exception) {
         // On failure only the controller is told; callback.handleError is not called, so the
         // caller receives no callback at all.
         this.controller.handleException((Exception) result);
      } else {
         this.controller.omsClient.setStatusMessage(this.controller.labels.getString("READY_STATUS_MESSAGE"));
         this.callback.handleSuccess(result);
      }
   }
}
