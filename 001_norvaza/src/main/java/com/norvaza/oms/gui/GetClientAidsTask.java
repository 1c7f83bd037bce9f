/*
 * Loads a client's aids from the OMS service and delivers them to a result panel wrapped in a
 * ClientAidSet.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientAidSet;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultPanel;

import java.util.List;

class GetClientAidsTask extends BackgroundTask

{
   final ClientID clientId;

   final ResultPanel handler;

final GUIController controller;

   GetClientAidsTask(GUIController controller, ClientID clientId, ResultPanel b)
   {this.controller = controller;

      this.clientId = clientId;

      this.handler = b;
   }

   @Override
   public Object compute()
   {
      try
      {
         // Only the numeric id is sent. The second argument is the
         // ALLOW_RESERVING_ORDERED_STOCK_AIDS general setting, read at call time with false as the
         // default.
         return controller.omsService.getClientAids(clientId.getId(), OMSClient.getGeneralSettingFlag(
               "ALLOW_RESERVING_ORDERED_STOCK_AIDS", false));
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
         // The ready status message is set only on this success path; on failure only the
         // interface is re-enabled and the exception is reported.
         controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));

         handler.handleSuccess(new ClientAidSet((List) result));
      }
   }
}
