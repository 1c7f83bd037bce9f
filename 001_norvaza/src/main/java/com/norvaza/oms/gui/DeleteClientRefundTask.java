/*
 * Deletes a client refund as the current user, then refreshes the cached client and notifies the
 * handler. compute returns null on success, so handleSuccess receives null here. Any exception is
 * returned instead, reported by the controller, and followed by handleError.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.ClientRefund;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class DeleteClientRefundTask extends BackgroundTask

{
   final ClientRefund clientRefund;

   final ResultCallback handler;

final GUIController controller;

   DeleteClientRefundTask(GUIController controller, ClientRefund clientRefund, ResultCallback cb)
   {
      super();this.controller = controller;

      this.clientRefund = clientRefund;

      this.handler = cb;
   }

   @Override
   public Object compute()
   {
      try
      {
         controller.omsService.deleteClientRefund(clientRefund, controller.currentUser);
         
         return null;
      }
      catch (Exception e)
      {
         return e;
      }
   }

   @Override
   public void prepare()
   {
      controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));

      controller.setInterfaceEnabled(true);

      Object result = getResult();

      if (result instanceof Exception)
      {
         controller.handleException((Exception) result);

         handler.handleError();
      }
      else
      {
          // refresh the cached client information
          ClientID id = new ClientID((int) controller.currentUser.getBranchId(), clientRefund.getClientId());
          // The branch comes from the logged-in user and the id from the deleted refund's client,
          // so the refresh covers that refund's client within the user's branch.
          controller.omsClient.refreshClient(id, true);
          
         handler.handleSuccess(result);
      }
   }
}
