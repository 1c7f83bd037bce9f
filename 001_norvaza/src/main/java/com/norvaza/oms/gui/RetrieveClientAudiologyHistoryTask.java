/*
 * Retrieves a client's audiology history through the OMS service and passes it to the callback. If
 * compute returned an exception, prepare reports it through the controller instead, after the
 * ready status and interface are restored.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class RetrieveClientAudiologyHistoryTask extends BackgroundTask

{
   final ClientID clientId;

   final ResultCallback handler;

final GUIController controller;

   RetrieveClientAudiologyHistoryTask(GUIController controller, ClientID clientId, ResultCallback cb)
   {this.controller = controller;

      this.clientId = clientId;

      this.handler = cb;
   }

   @Override
   public Object compute()
   {
      try
      {
         // A new ClientID with the same branch and id is sent, so the service receives its own
         // instance rather than the one held by this task.
         return controller.omsService.retrieveClientAudiologyHistory(new ClientID(clientId.getBranchId(), clientId.getId()));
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
