/*
 * Deletes an insurer refund through the OMS service; unlike the credit deletions, no user is
 * passed with the call. compute returns null on success or the caught exception on failure. After
 * restoring the ready status and enabling the interface, prepare either reports a failure and
 * calls handleError, or calls handleSuccess with null.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.InsurerRefund;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class DeleteInsurerRefundTask extends BackgroundTask

{
   final InsurerRefund insurerRefund;

   final ResultCallback handler;

final GUIController controller;

   DeleteInsurerRefundTask(GUIController controller, InsurerRefund insurerRefund, ResultCallback cb)
   {
      super();this.controller = controller;

      this.insurerRefund = insurerRefund;

      this.handler = cb;
   }

   @Override
   public Object compute()
   {
      try
      {
         controller.omsService.deleteInsurerRefund(insurerRefund);
         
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
