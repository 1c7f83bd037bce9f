package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Retrieve the list of all <code>DocumentWorkflowStatuses</code> from the
 * OMS persistent storage.
 * 
 */
class RetrieveDocumentWorkflowStatusesTask extends BackgroundTask
{
   final GUIController controller;
   
   final ResultCallback callback;

   RetrieveDocumentWorkflowStatusesTask(final GUIController controller, final ResultCallback callback)
   {
      this.controller = controller;
      this.callback = callback;
   }

   // -------------------------------------------------------------------------
   /**
    * Remotely invokes the OMS persistent storage engine to retrieve
    * <code>DocumentWorkflowStatuses</code>.
    * 
    * @see com.norvaza.oms.gui.common.BackgroundTask#compute()
    */
   @Override
   public Object compute()
   {
      try
      {
         controller.log.info("Try Retrieving document status");
         // The retrieved value is handed to the callback unchanged; this task does not store it in
         // the work context.
         return controller.omsService.getDocumentWorkflowStatuses();
      }
      catch (Exception e)
      {
         // Returned instead of thrown so prepare() can route it to the error path.
         return e;
      }
   }

   // -------------------------------------------------------------------------
   /**
    * Updates the status bar and forwards the retrieved domain entities to the
    * caller.
    * 
    * @see com.norvaza.oms.gui.common.BackgroundTask#prepare()
    */
   @Override
   public void prepare()
   {
      // Re-enabled first so the interface is restored on both outcomes.
      controller.setInterfaceEnabled(true);

      Object result = getResult();
      // On failure the status bar is left as it was; it is reset only on success.
      if (result instanceof Exception)
      {
         controller.handleException((Exception)result);
         callback.handleError();
      }
      else
      {
         // success!
         controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
         
         // forward result to the caller
         callback.handleSuccess(result);
      }
   }
}
