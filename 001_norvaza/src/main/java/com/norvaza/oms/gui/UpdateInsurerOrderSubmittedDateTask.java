package com.norvaza.oms.gui;

import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import hirondelle.date4j.DateTime;

/**
 * Update the submitted date of an insurer order in persistent storage.
 * 
 */
class UpdateInsurerOrderSubmittedDateTask extends BackgroundTask
{
   final GUIController controller;

   final long orderId;
   
   final InsurerID insurerId;
   
   final DateTime submittedDate;
   
   final ResultCallback callback;

   UpdateInsurerOrderSubmittedDateTask(final GUIController controller,
         final long orderId, final InsurerID insurerId, final DateTime submittedDate,
         final ResultCallback callback)
   {
      this.controller = controller;
      this.orderId = orderId;
      this.insurerId = insurerId;
      this.submittedDate = submittedDate;
      this.callback = callback;
   }

   // -------------------------------------------------------------------------
   /**
    * Persists the date and time that the user submitted this insurance claim.
    * 
    * @see com.norvaza.oms.gui.common.BackgroundTask#compute()
    */
   @Override
   public Object compute()
   {
      try
      {
         // The order is identified by both orderId and insurerId; submittedDate is passed through
         // exactly as given.
         controller.omsService.updateInsurerOrderSubmittedDate(orderId, insurerId, submittedDate);
         // null signals success and is what handleSuccess receives.
         return null;
      }
      catch (Exception e)
      {
         return e;
      }
   }

   // -------------------------------------------------------------------------
   /**
    * Updates the status bar and reports the outcome to the caller.
    * 
    * @see com.norvaza.oms.gui.common.BackgroundTask#prepare()
    */
   @Override
   public void prepare()
   {
      controller.setInterfaceEnabled(true);
      // Reset before branching so the status bar is cleared on failure as well as success.
      controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
      
      Object result = getResult();
      // No dialog is shown on success; the caller is responsible for any feedback.
      if (result instanceof Exception)
      {
         controller.handleException((Exception)result);
         callback.handleError();
      }
      else
      {
         // forward result to the calling thread
         callback.handleSuccess(result);
      }
   }
}
