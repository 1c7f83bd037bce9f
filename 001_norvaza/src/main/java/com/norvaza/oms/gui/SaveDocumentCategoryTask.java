package com.norvaza.oms.gui;

import com.norvaza.oms.common.document.DocumentCategory;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Create or update a <code>DocumentCategory</code> in persistent storage.
 * 
 */
class SaveDocumentCategoryTask extends BackgroundTask
{
   final GUIController controller;

   final DocumentCategory category;
   
   final ResultCallback callback;
   
   SaveDocumentCategoryTask(final GUIController controller, final DocumentCategory category, final ResultCallback callback)
   {
      this.controller = controller;
      this.category = category;
      this.callback = callback;
   }

   // -------------------------------------------------------------------------
   /**
    * Persists the new or updated <code>DocumentCategory</code> in persistent
    * storage and returns the newly created or updated object.
    * 
    * @see com.norvaza.oms.gui.common.BackgroundTask#compute()
    */
   @Override
   public Object compute()
   {
      try
      {
         // One call covers both creating and updating, and no description check is made here
         // before saving.
         final long id = controller.omsService.createOrUpdateDocumentCategory(category);
         // Whatever id storage returns is written back, so a newly created category receives its
         // id here.
         category.setItemId(id);
         return category;
      }
      catch (Exception e)
      {
         return e;
      }
   }

   // -------------------------------------------------------------------------
   /**
    * Updates the local work context and UI to incorporate the newly created or
    * updated <code>DocumentCategory</code>.
    * 
    * @see com.norvaza.oms.gui.common.BackgroundTask#prepare()
    */
   @Override
   public void prepare()
   {
      // Re-enabled first so the interface comes back on both outcomes.
      controller.setInterfaceEnabled(true);

      Object result = getResult();
      // Unlike the create tasks, success adds nothing to a context list; only
      // updateGenericListItem is called.
      if (result instanceof Exception)
      {
         controller.handleException((Exception)result);
         callback.handleError();
      }
      else
      {
         // update UI with saved details
         controller.globalSettings.updateGenericListItem(category);
         
         // success!
         controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
         
         // forward newly created entity to the calling thread
         callback.handleSuccess(result);
      }
   }
}
