/*
 * Creates or updates a client through the OMS service under the current user's ID, then reports
 * the outcome on the interface. compute returns the saved Client or the caught exception. prepare
 * re-enables the interface and tells three outcomes apart: a DuplicateClientException opens a
 * dialog with the new client and its potential duplicates, handing the callback to that dialog;
 * any other exception goes to the controller and callback.handleError; success logs the ID, calls
 * callback.handleSuccess and, when refresh is set, updates and refreshes the client display.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.exception.persistence.DuplicateClientException;
import com.norvaza.oms.gui.client.DuplicateClientDialog;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

@SuppressWarnings("JavaDoc")
class ClientSaveTask extends BackgroundTask {

   final Client client;
   final ResultCallback callback;
   final boolean move, refresh;
   final String message;
   final boolean notify, quickAdd;
   final GUIController controller;

   ClientSaveTask(GUIController controller, Client client, boolean move, String message, boolean notify,
                  ResultCallback callback, boolean quickAdd, boolean refresh) {
      this.controller = controller;
      this.client = client;
      this.move = move;
      this.message = message;
      this.notify = notify;
      this.callback = callback;
      this.quickAdd = quickAdd;
      this.refresh = refresh;
   }

   @Override
   public Object compute() {
      try {
         return this.controller.omsService.createOrUpdateClient(this.client, this.move,
                  this.controller.currentUser.getUserId(), this.message, this.notify);
      } catch (Exception e) {
         return e;
      }
   }

   @Override
   public void prepare() {
      this.controller.setInterfaceEnabled(true);
      Object result = this.getResult();
      if (result instanceof Exception) {
         // The duplicate case must be tested before the general one because it is itself an
         // Exception; the callback is not called here but passed to the dialog.
         if (result instanceof DuplicateClientException) {
            this.controller.omsClient.setStatusMessage(this.controller.labels.getString("READY_STATUS_MESSAGE"));
            DuplicateClientException duplicateClientException = (DuplicateClientException) result;
            DuplicateClientDialog duplicateClientDialog = new DuplicateClientDialog(GUIUtil.getOMSParentFrame(),
               true, this.controller, this.callback, duplicateClientException.getNewClient(),
               duplicateClientException.getPotentialDuplicates());
            duplicateClientDialog.addWindowListenerToBringDialogToFront();
            duplicateClientDialog.setVisible(true);
         } else {
            this.controller.handleException((Exception) result);
            this.callback.handleError();
         }
      } else {
         // This is the same object as result; the cast assumes the service returned a Client.
         Client resultClient = (Client) this.getResult();
         // The quickAdd field is the task's flag; the else branch logs the saved client's own
         // isQuickAdd state instead.
         if (this.quickAdd) {
            this.controller.log.info("QuickAdd converted to client. ID is: " + resultClient.getId());
         } else {
            this.controller.log.info((this.client.isQuickAdd() ? "quickAdd" : "Client") +
               " created/updated, ID is: " + resultClient.getId());
         }
         this.controller.omsClient.setStatusMessage(this.controller.labels.getString("READY_STATUS_MESSAGE"));
         this.callback.handleSuccess(resultClient);
         // The refresh runs after handleSuccess, so the callback sees the result first; the cast
         // requires the returned Client to be a TargetedClientInformation.
         if (this.refresh) {
            this.controller.updateClientInformation((TargetedClientInformation) resultClient);
            this.controller.log.info("Refreshing client list");
            this.controller.omsClient.refreshClient(resultClient, true);
         }
      }
   }
}
