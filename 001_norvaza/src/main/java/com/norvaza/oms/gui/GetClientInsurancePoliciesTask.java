/*
 * Fetches the insurance policies map for one client and insurer pair and passes it unchanged to
 * the callback. compute returns either the map or the caught exception. prepare re-enables the
 * interface first, and sets the ready status message only when the result is not an Exception,
 * before handing the map to handleSuccess.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class GetClientInsurancePoliciesTask extends BackgroundTask

{
   final long clientId;

   final long insurerId;

   final ResultCallback handler;

final GUIController controller;

   GetClientInsurancePoliciesTask(GUIController controller, long clientId, long insurerId, ResultCallback cb)
   {
      super();this.controller = controller;

      this.clientId = clientId;

      this.insurerId = insurerId;

      this.handler = cb;
   }

   @Override
   public Object compute()
   {
      try
      {
         return controller.omsService.getClientInsurancePoliciesMap(clientId, insurerId);
      }
      catch (Exception e)
      {
         return e;
      }
   }

   @Override
   public void prepare()
   {
      controller.setInterfaceEnabled(true);

      Object result = getResult();

      if (result instanceof Exception)
      {
         controller.handleException((Exception) result);
      }
      else
      {
         controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));

         handler.handleSuccess(result);
      }
   }
}
