package com.norvaza.oms.gui;

import com.norvaza.oms.common.document.DocumentWorkflowStatus;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Update a <code>DocumentWorkflowStatus</code> in persistent storage.
 * 
 */
class UpdateDocumentWorkflowStatusTask extends BackgroundTask
{
   final GUIController controller;

   final DocumentWorkflowStatus status;
   
   final ResultCallback callback;

   UpdateDocumentWorkflowStatusTask(final GUIController controller, final DocumentWorkflowStatus status, final ResultCallback callback)
   {
      this.controller = controller;
      this.status = status;
      this.callback = callback;
   }

   // -------------------------------------------------------------------------
   /**
    * Updates the <code>DocumentWorkflowStatus</code> in persistent storage.
    * 
    * @see com.norvaza.oms.gui.common.BackgroundTask#compute()
    */
   @Override
   public Object compute()
   {
      try
      {
         // Storage is updated first; the context is touched only in prepare() and only if this did
         // not throw.
         controller.omsService.updateDocumentWorkflowStatus(status);
         // The edited instance itself is returned and forwarded to the callback.
         return status;
      }
      catch (Exception e)
      {
         return e;
      }
   }

   // -------------------------------------------------------------------------
   /**
    * Updates the local work context and UI to incorporate the changes made.
    * 
    * @see BackgroundTask#prepare()
    */
   @Override
   public void prepare()
   {
      // Re-enabled first so the interface comes back on both outcomes.
      controller.setInterfaceEnabled(true);

      Object result = getResult();
      if (result instanceof Exception)
      {
         controller.handleException((Exception)result);
         callback.handleError();
      }
      else
      {
         // update work context and persist the changes to the UI
         controller.globalSettings.getDocumentWorkflowStatus(status.getItemId()).setDescription(status.getDescription());
         // The cached status found by id gets only the description; this call is then given the
         // edited instance itself.
         controller.globalSettings.updateGenericListItem(status);

         // success!
         controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
         
         // forward newly updated entity to the calling thread
         callback.handleSuccess(result);
      }
   }
}
