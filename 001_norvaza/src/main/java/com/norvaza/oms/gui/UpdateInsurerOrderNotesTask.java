package com.norvaza.oms.gui;

import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Update the notes of an insurer order with new content.
 * 
 */
class UpdateInsurerOrderNotesTask extends BackgroundTask
{
   final GUIController controller;

   final long orderId;
   
   final InsurerID insurerId;
   
   final String notes;
   
   final ResultCallback callback;

   UpdateInsurerOrderNotesTask(final GUIController controller, final long orderId,
         final InsurerID insurerId, final String notes, final ResultCallback callback)
   {
      this.controller = controller;
      this.orderId = orderId;
      this.insurerId = insurerId;
      this.notes = notes;
      this.callback = callback;
   }

   // -------------------------------------------------------------------------
   /**
    * Updates the notes of the specified insurer order in persistent storage.
    * 
    * @see com.norvaza.oms.gui.common.BackgroundTask#compute()
    */
   @Override
   public Object compute()
   {
      try
      {
         // The order is identified by both orderId and insurerId; notes are passed through exactly
         // as given.
         controller.omsService.updateInsurerOrderNotes(orderId, insurerId, notes);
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
      // Reset before branching so the status bar is cleared on either outcome.
      controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
      
      Object result = getResult();
      // No confirmation is shown on success; the caller decides what feedback to give.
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
