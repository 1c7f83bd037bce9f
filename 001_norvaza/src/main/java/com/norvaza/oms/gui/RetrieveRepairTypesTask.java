package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Retrieve the list of all <code>RepairTypes</code> from the OMS
 * persistent storage.
 * 
 */
class RetrieveRepairTypesTask extends BackgroundTask
{
   final GUIController controller;
   
   final ResultCallback callback;

   RetrieveRepairTypesTask(final GUIController controller, final ResultCallback callback)
   {
      this.controller = controller;
      this.callback = callback;
   }

   // -------------------------------------------------------------------------
   /**
    * Remotely invokes the OMS persistent storage engine to retrieve the
    * <code>RepairTypes</code>.
    * 
    * @see com.norvaza.oms.gui.common.BackgroundTask#compute()
    */
   @Override
   public Object compute()
   {
      try
      {
         // The retrieved value is forwarded unchanged; nothing is cached in the work context here.
         return controller.omsService.getRepairTypes();
      }
      catch (Exception e)
      {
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
