/*
 * Saves an insurer's return order applications. compute sends the insurer id, the return order and
 * both application lists to the OMS service in one call, and returns null on success or the caught
 * exception on failure. prepare restores the ready status and interface, then calls handleError
 * after reporting a failure, or handleSuccess with null. No cached client data is refreshed here,
 * unlike the client-side variant.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

class UpdateInsurerReturnOrderApplicationsTask extends BackgroundTask

{
   final InsurerID insurerId;

   final ReturnOrder returnOrder;

   final List applications;

   final List unappliedApplications;

   final ResultCallback handler;

final GUIController controller;

   UpdateInsurerReturnOrderApplicationsTask(GUIController controller, InsurerID insurerId, ReturnOrder returnOrder, List applications, List unapplieds, ResultCallback b)
   {
      super();this.controller = controller;

      this.insurerId = insurerId;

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
         controller.omsService.updateInsurerReturnOrderApplications(insurerId, returnOrder, applications, unappliedApplications);
         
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
         handler.handleSuccess(result);
      }
   }
}
