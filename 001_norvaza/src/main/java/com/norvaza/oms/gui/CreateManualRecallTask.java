/*
 * Records a manual recall entry for the current user and hands the updated recall information back
 * to the caller. compute stamps the user id on the recall object, stores the numeric id returned
 * by the service on that same object as a string, and returns the object. prepare re-enables the
 * interface and then either passes the object to handleSuccess or reports the exception through
 * the controller.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientRecallInformation;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class CreateManualRecallTask extends BackgroundTask

{
   final ClientRecallInformation recallInformation;

   final ResultCallback handler;

final GUIController controller;

   CreateManualRecallTask(GUIController controller, ClientRecallInformation recallInformation, ResultCallback cb)
   {
      super();this.controller = controller;

      this.recallInformation = recallInformation;

      this.handler = cb;
   }

   @Override
   public Object compute()
   {
      try
      {
         recallInformation.setUserId(controller.getCurrentUser().getUserId());

         recallInformation.setRecallId(Long.toString(controller.omsService.createManualRecallEntry(recallInformation)));

         return recallInformation;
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
