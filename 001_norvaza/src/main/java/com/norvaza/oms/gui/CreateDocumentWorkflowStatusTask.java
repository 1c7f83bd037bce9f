package com.norvaza.oms.gui;

import com.norvaza.oms.common.document.DocumentWorkflowStatus;
import com.norvaza.oms.common.exception.persistence.DuplicateItemException;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Persist a new <code>DocumentWorkflowStatus</code> to persistent storage.
 * 
 */
class CreateDocumentWorkflowStatusTask extends BackgroundTask
{
   final GUIController controller;

   final DocumentWorkflowStatus status;
   
   final ResultCallback callback;
   
   CreateDocumentWorkflowStatusTask(final GUIController controller, final DocumentWorkflowStatus status, final ResultCallback callback)
   {
      this.controller = controller;
      this.status = status;
      this.callback = callback;
   }

   // -------------------------------------------------------------------------
   /**
    * Creates the new <code>DocumentWorkflowStatus</code> entity and stores it in
    * persistent storage.
    * 
    * @see com.norvaza.oms.gui.common.BackgroundTask#compute()
    */
   @Override
   public Object compute()
   {
      // The duplicate check below throws inside this try, so a duplicate reaches prepare() as a
      // returned exception.
      try
      {
         // check if the document status already exists
         DocumentWorkflowStatus currentStatus = controller.globalSettings.getDocumentWorkflowStatus(status.getDescription());
         // Duplicates are matched only by description, and only against statuses already in the
         // local work context.
         if (currentStatus != null)
            throw new DuplicateItemException();

         final long id = controller.omsService.createDocumentWorkflowStatus(status);
         // The id from storage is written back onto the caller's status, the same object that
         // prepare() adds to the context.
         status.setItemId(id);
         return status;
      }
      catch (Exception e)
      {
         return e;
      }
   }

   // -------------------------------------------------------------------------
   /**
    * Updates the local work context and UI to incorporate the newly created
    * <code>DocumentWorkflowStatus</code>.
    * 
    * @see com.norvaza.oms.gui.common.BackgroundTask#prepare()
    */
   @Override
   public void prepare()
   {
      // Re-enabled first so the interface comes back on both outcomes.
      controller.setInterfaceEnabled(true);

      Object result = getResult();
      // The context is only extended when creation succeeded, so a failed create leaves the
      // context unchanged.
      if (result instanceof Exception)
      {
         controller.handleException((Exception)result);
         callback.handleError();
      }
      else
      {
         // add to the context
         controller.globalSettings.getDocumentWorkflowStatuses().add(status);
         
         // success!
         controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
         
         // forward newly created entity to the calling thread
         callback.handleSuccess(result);
      }
   }
}
