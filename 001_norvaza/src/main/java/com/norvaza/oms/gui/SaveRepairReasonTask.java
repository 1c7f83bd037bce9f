package com.norvaza.oms.gui;

import com.norvaza.oms.common.exception.persistence.DuplicateItemException;
import com.norvaza.oms.common.order.RepairReason;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Create or update a <code>RepairReason</code> in persistent storage.
 * 
 */
class SaveRepairReasonTask extends BackgroundTask
{
   final GUIController controller;

   final RepairReason reason;
   
   final ResultCallback callback;
   
   SaveRepairReasonTask(final GUIController controller, final RepairReason reason, final ResultCallback callback)
   {
      this.controller = controller;
      this.reason = reason;
      this.callback = callback;
   }

   // -------------------------------------------------------------------------
   /**
    * Creates or updates the <code>RepairReason</code> entity in persistent
    * storage.
    * 
    * @see com.norvaza.oms.gui.common.BackgroundTask#compute()
    */
   @Override
   public Object compute()
   {
      try
      {
         // check if another repair reason with this description already exists
         RepairReason repairReason = controller.globalSettings.getRepairReasonByDescription(reason.getDescription());
         // Matching by description alone would reject re-saving a reason under its own
         // description; e.g. a match with id 7 while saving id 7 passes, a match with id 3 is a
         // duplicate.
         if ((repairReason != null) && (repairReason.getItemId() != reason.getItemId()))
            throw new DuplicateItemException();

         // save the reason
         final long id = controller.omsService.createOrUpdateRepairReason(reason);
         // Whatever id storage returns is written back, so a newly created reason receives its id
         // here.
         reason.setItemId(id);
         return reason;
      }
      catch (Exception e)
      {
         return e;
      }
   }

   // -------------------------------------------------------------------------
   /**
    * Updates the local work context and UI to incorporate the saved
    * <code>RepairReason</code>.
    * 
    * @see com.norvaza.oms.gui.common.BackgroundTask#prepare()
    */
   @Override
   public void prepare()
   {
      // Re-enabled first so the interface comes back on both outcomes.
      controller.setInterfaceEnabled(true);

      Object result = getResult();
      // The context is updated only after a successful save, so a duplicate or storage failure
      // leaves it unchanged.
      if (result instanceof Exception)
      {
         controller.handleException((Exception)result);
         callback.handleError();
      }
      else
      {
         // update the context
         controller.globalSettings.updateRepairReason(reason);
         
         // success!
         controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
         
         // forward saved entity to the calling thread
         callback.handleSuccess(result);
      }
   }
}
