/*
 * Saves the applications of a client return order, passing both the applied and unapplied lists to
 * the OMS service, then refreshes the return order's client. compute returns null on success, so
 * handleSuccess receives null. A failure is reported through the controller and followed by
 * handleError, with no refresh.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

class UpdateReturnOrderApplicationsTask extends BackgroundTask

{
   final ReturnOrder returnOrder;

   final List applications;

   final List unappliedApplications;

   final ResultCallback handler;

final GUIController controller;

   UpdateReturnOrderApplicationsTask(GUIController controller, ReturnOrder returnOrder, List applications, List unapplieds, ResultCallback b)
   {
      super();this.controller = controller;

      this.returnOrder = returnOrder;

      this.applications = applications;

      this.unappliedApplications = unapplieds;

      this.handler = b;
   }

   @Override
   public Object compute()
   {
      try
      {
         controller.omsService.updateReturnOrderApplications(returnOrder, applications, unappliedApplications);
         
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
          ClientID id = new ClientID((int) controller.currentUser.getBranchId(), returnOrder.getClientId().getId());
          // The client is located by the logged-in user's branch and the numeric id inside the
          // return order's ClientID; any branch held in that ClientID is not used.
          controller.omsClient.refreshClient(id, true);
          
         handler.handleSuccess(result);
      }
   }
}
