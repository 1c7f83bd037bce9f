package com.norvaza.oms.gui;

import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.common.order.RepairType;
import com.norvaza.oms.common.product.Repair;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

import javax.swing.JOptionPane;

/**
 * Update a <code>RepairType</code> in persistent storage.
 * 
 */
class UpdateRepairTypeTask extends BackgroundTask
{
   final GUIController controller;

   /**
    * When true the task only looks up a repair type by description and updates nothing.
    */
   final boolean checkDuplicate;
   
   final RepairType repairType;
   
   final ResultCallback callback;

   UpdateRepairTypeTask(final GUIController controller, final boolean checkDuplicate,
         final RepairType repairType, final ResultCallback callback)
   {
      this.controller = controller;
      this.checkDuplicate = checkDuplicate;
      this.repairType = repairType;
      this.callback = callback;
   }

   // -------------------------------------------------------------------------
   /**
    * Updates the <code>RepairType</code> entity in persistent storage and the
    * local work context.
    * 
    * @see com.norvaza.oms.gui.common.BackgroundTask#compute()
    */
   @Override
   public Object compute()
   {
      try
      {
         // look up an existing repair type with the same description
         if (checkDuplicate)
         {
            // Checking mode returns the lookup result as is for prepare() to interpret.
            return controller.omsService.getRepairTypeByDescription(repairType.getDescription());
         }
         else
         {
            // Storage is updated first; the local changes below happen only if this does not
            // throw.
            controller.omsService.updateRepairType(repairType);
            
            // Removing before adding replaces an equal entry with this instance instead of keeping
            // the old one or adding a second copy.
            controller.globalSettings.getRepairTypes().remove(repairType);
            controller.globalSettings.getRepairTypes().add(repairType);
            
            // update all repairs of this type
            List repairs = controller.globalSettings.getRepairsByRepairTypeId(repairType.getItemId());
            // The repair changes below are made only in the work context; this task sends none of
            // them to storage.
            if (repairs != null && !repairs.isEmpty())
            {
               for (final Repair repair : (List<Repair>)repairs)
               {
                  // Active repairs can only be switched off here: they stay active only while the
                  // type is active.
                  if (repair.isActive())
                  {
                     // deactivate the charge if the type is not active
                     repair.setActive(repair.isActive() && repairType.isActive());
                  } else
                  {
                     // activate if this type and its owning manufacturer are
                     // both active, regardless of the state of this charge
                     Manufacturer manufacturer = controller.globalSettings.getManufacturer(repair.getManufacturerId());
                     // Inactive repairs come back when both the type and the owning manufacturer
                     // are active, whatever their previous state.
                     repair.setActive(manufacturer.isActive() && repairType.isActive());
                  }
                  // The loop iterates the list from getRepairsByRepairTypeId while getRepairs() is
                  // modified, so the two must be distinct lists.
                  controller.globalSettings.getRepairs().remove(repair);
                  controller.globalSettings.getRepairs().add(repair);
               }
               
               
            }
            
            return repairType;
         }
      }
      catch (Exception e)
      {
         return e;
      }
   }

   // -------------------------------------------------------------------------
   /**
    * Updates the UI to incorporate the updated <code>RepairType</code>, or
    * reports a duplicate when checking.
    * 
    * @see com.norvaza.oms.gui.common.BackgroundTask#prepare()
    */
   @Override
   public void prepare()
   {
      controller.setInterfaceEnabled(true);

      Object result = getResult();
      // In checking mode a returned type means a duplicate; a null lookup falls to the outer
      // branch and is forwarded as null.
      if (checkDuplicate && result instanceof RepairType)
      {
         // reset the status bar
         controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
         
         RepairType repairType = (RepairType)result;
         if (repairType != null)
         {
            // duplicate found
            controller.log.info("Duplicate found");
            
            // alert the user that there is duplicate data
             GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                   controller.labels.getString("DUPLICATE_ITEM_ERROR_MESSAGE"),
                   controller.labels.getString("DUPLICATE_ITEM_ERROR_TITLE"),
                   JOptionPane.WARNING_MESSAGE);
             
             // end call
             callback.handleError();
         }
         else
         {
            // forward null to signify no duplicate item found
            callback.handleSuccess(null);
         }
      }
      else if (result instanceof Exception)
      {
         controller.handleException((Exception)result);
         callback.handleError();
      }
      else
      {
      
         // success!
         controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
         
         // forward updated entity to the calling thread
         callback.handleSuccess(result);
      }
   }
}
