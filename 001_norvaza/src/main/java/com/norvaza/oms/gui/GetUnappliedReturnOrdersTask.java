/*
 * Fetches a client's unapplied return orders, forwarding includeSettled as given to the service,
 * and passes the service's result straight to the callback. compute returns errors rather than
 * throwing them. prepare restores the ready status and interface first, then either reports the
 * exception through the controller or calls handleSuccess.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class GetUnappliedReturnOrdersTask extends BackgroundTask

{
   final long clientId;

   final boolean includeSettled;

   final ResultCallback handler;

final GUIController controller;

   GetUnappliedReturnOrdersTask(GUIController controller, long clientId, boolean includeSettled, ResultCallback b)
   {
      super();this.controller = controller;

      this.clientId = clientId;

      this.includeSettled = includeSettled;

      this.handler = b;
   }

   @Override
   public Object compute()
   {
      try
      {
         return controller.omsService.getUnappliedReturnOrders(clientId, includeSettled);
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
         handler.handleSuccess(result);
      }
   }
}
