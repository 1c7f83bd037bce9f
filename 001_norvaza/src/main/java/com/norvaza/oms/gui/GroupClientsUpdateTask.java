/*
 * Writes a new client set for a group or campaign through omsService, returning null on success or
 * the caught exception. prepare re-enables the interface, then calls exactly one of
 * callback.handleError, after the controller reports the exception, or callback.handleSuccess with
 * null, after the ready status is set.
 */
package com.norvaza.oms.gui;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.Set;

/**
 * Updates the clients assigned to a group or campaign in a background thread.
 */
@SuppressWarnings("JavaDoc")
class GroupClientsUpdateTask extends BackgroundTask {

   final GUIController controller;
   final GenericListItem item;
   final Set clients;
   final ResultCallback callback;

   GroupClientsUpdateTask(GUIController controller, GenericListItem item, Set clients, ResultCallback callback) {
      super();
      this.controller = controller;
      this.item = item;
      this.clients = clients;
      this.callback = callback;
   }

   @Override
   public Object compute() {
      try {
         // The set is handed to the service as given, and the service call's return value is not
         // used.
         this.controller.omsService.updateGroupOrCampaignClients(this.item, this.clients);
         return null;
      } catch (Exception e) {
         return e;
      }
   }

   @Override
   public void prepare() {
      this.controller.setInterfaceEnabled(true);
      Object result = this.getResult();
      if (result instanceof Exception) {
         this.controller.handleException((Exception) result);
         this.callback.handleError();
      } else {
         this.controller.omsClient.setStatusMessage(this.controller.labels.getString("READY_STATUS_MESSAGE"));
         this.callback.handleSuccess(result);
      }
   }
}
