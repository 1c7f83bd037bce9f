/*
 * Deletes a client credit under the current user and returns the same credit object on success. On
 * success, prepare refreshes that client's cached data before passing the credit to handleSuccess.
 * On failure the exception is reported through the controller and the handler is not called.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.ClientCredit;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class DeleteClientCreditTask extends BackgroundTask

{
   final ClientCredit credit;

   final ResultCallback handler;

final GUIController controller;

   DeleteClientCreditTask(GUIController controller, ClientCredit credit, ResultCallback cb)
   {
      super();this.controller = controller;

      this.credit = credit;

      this.handler = cb;
   }

   @Override
   public Object compute()
   {
      try
      {
         controller.omsService.deleteClientCredit(credit, controller.getCurrentUser());

         return credit;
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
      }
      else
      {
          // refresh the cached client information
          ClientID id = new ClientID((int) controller.currentUser.getBranchId(), credit.getClientId());
          // The id combines the logged-in user's branch with the credit's client id, so the
          // refresh targets that client within the user's branch; every refresh in these tasks
          // passes true as the second argument.
          controller.omsClient.refreshClient(id, true);

         handler.handleSuccess(result);
      }
   }
}
