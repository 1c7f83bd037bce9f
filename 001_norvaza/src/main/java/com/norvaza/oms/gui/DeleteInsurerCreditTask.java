/*
 * Deletes an insurer credit as the current user; compute returns the credit itself on success and
 * the caught exception on failure. prepare re-enables the interface and then either passes the
 * credit to handleSuccess or reports the exception through the controller. Unlike the client
 * credit deletion, no cached client data is refreshed.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.InsurerCredit;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class DeleteInsurerCreditTask extends BackgroundTask

{
   final InsurerCredit credit;

   final ResultCallback handler;

final GUIController controller;

   DeleteInsurerCreditTask(GUIController controller, InsurerCredit credit, ResultCallback cb)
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
         controller.omsService.deleteInsurerCredit(credit, controller.getCurrentUser());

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
         handler.handleSuccess(result);
      }
   }
}
