/*
 * Saves a set of changes to a return order as the current user and hands the service's returned
 * value to a result panel. The changes set is forwarded as given. On failure the exception is
 * reported and handleError is called. On success the return order's cached client data is
 * refreshed before handleSuccess.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultPanel;

import java.util.Set;

class UpdateReturnOrderTask extends BackgroundTask

{
   final ReturnOrder returnOrder;

   final Set changes;

   final ResultPanel handler;

final GUIController controller;

   UpdateReturnOrderTask(GUIController controller, ReturnOrder returnOrder, Set changes, ResultPanel b)
   {
      super();this.controller = controller;

      this.returnOrder = returnOrder;

      this.changes = changes;

      this.handler = b;
   }

   @Override
   public Object compute()
   {
      try
      {
         return controller.omsService.updateReturnOrder(returnOrder, controller.getCurrentUser(), changes);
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
          ClientID id = new ClientID((int) controller.currentUser.getBranchId(), returnOrder.getClientId().getId());
          // The refresh id is built from the user's branch and the numeric part of the return
          // order's client id, as in the other return order tasks.
          controller.omsClient.refreshClient(id, true);
      
         handler.handleSuccess(result);
      }
   }
}
