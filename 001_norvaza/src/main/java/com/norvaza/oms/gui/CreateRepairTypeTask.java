package com.norvaza.oms.gui;

import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.common.order.RepairType;
import com.norvaza.oms.common.product.Repair;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;

/**
 * Persist a new <code>Repair Type</code> to persistent storage.
 * 
 */
class CreateRepairTypeTask extends BackgroundTask
{
   final GUIController controller;

   /**
    * When true the task only looks up an existing repair type by description and creates nothing.
    */
   final boolean checkDuplicate;
   
   final RepairType repairType;
   
   final ResultCallback callback;
   
   CreateRepairTypeTask(final GUIController controller, final boolean checkDuplicate,
         final RepairType repairType, final ResultCallback callback)
   {
      this.controller = controller;
      this.checkDuplicate = checkDuplicate;
      this.repairType = repairType;
      this.callback = callback;
   }

   // -------------------------------------------------------------------------
   /**
    * Creates the new <code>RepairType</code> entity and stores it in
    * persistent storage.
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
            // Checking mode returns the lookup result as is; prepare() treats a RepairType result
            // as a duplicate and forwards anything else to handleSuccess.
            return controller.omsService.getRepairTypeByDescription(repairType.getDescription());
         }
         else
         {
            // The type is created in storage before any local change, so a failed create leaves
            // the work context untouched.
            final long id = controller.omsService.createRepairType(repairType);
            repairType.setItemId(id);
            // Unlike the other create tasks, the work context is changed here in compute(), before
            // prepare() runs.
            controller.globalSettings.getRepairTypes().add(repairType);
            
            // create a repair of this type for each manufacturer, copying the
            // defaults of the first known repair
            List repairs = controller.globalSettings.getRepairs();
            // With no known repairs there is nothing to copy from, so no repairs are made for the
            // new type.
            if (repairs != null && !repairs.isEmpty())
            {
               // The first repair in the list supplies the accounting ids and tax codes for every
               // new repair.
               Repair baseRepair = (Repair)repairs.get(0);
               // The double cast gets past the raw Set from the context; an element that is not a
               // Manufacturer throws ClassCastException, which becomes the result.
               for (Manufacturer manufacturer : controller.globalSettings.getManufacturers())
               {
                  // Each new repair gets two zero BigDecimal values, the current time, true and
                  // the new type's id; e.g. three manufacturers add three repairs.
                  Repair newRepair = new Repair(
                        manufacturer.getId(),
                        null,
                        baseRepair.getAccountingId(),
                        baseRepair.getIncomeAccountId(),
                        baseRepair.getExpenseAccountId(),
                        BigDecimal.ZERO,
                        BigDecimal.ZERO,
                        baseRepair.getVendorTaxCode(),
                        baseRepair.getClientTaxCode(),
                        new Timestamp(new Date().getTime()),
                        true,
                        id
                  );
                  // These repairs are only appended to the local list; nothing in this task sends
                  // them to storage.
                  repairs.add(newRepair);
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
    * Updates the local work context and UI to incorporate the newly created
    * <code>RepairType</code>, or reports a duplicate when checking.
    * 
    * @see com.norvaza.oms.gui.common.BackgroundTask#prepare()
    */
   @Override
   public void prepare()
   {
      // Re-enabled first so the interface comes back in both modes.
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
         // report the failure instead of forwarding it as the new entity
         controller.handleException((Exception)result);
         
         // end call
         callback.handleError();
      }
      else
      {
      
         // success!
         controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
         
         // forward newly created entity to the calling thread
         callback.handleSuccess(result);
      }
   }
}
