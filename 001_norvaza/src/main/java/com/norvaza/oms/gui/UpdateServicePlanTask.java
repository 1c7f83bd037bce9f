package com.norvaza.oms.gui;

import com.norvaza.oms.common.ServicePlan;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Update a <code>ServicePlan</code> in persistent storage.
 * 
 */
class UpdateServicePlanTask extends BackgroundTask
{
   final GUIController controller;

   final ServicePlan plan;
   
   final ResultCallback callback;

   UpdateServicePlanTask(final GUIController controller, final ServicePlan plan, final ResultCallback callback)
   {
      this.controller = controller;
      this.plan = plan;
      this.callback = callback;
   }

   // -------------------------------------------------------------------------
   /**
    * Updates the <code>ServicePlan</code> in persistent storage.
    * 
    * @see com.norvaza.oms.gui.common.BackgroundTask#compute()
    */
   @Override
   public Object compute()
   {
      // Failures are returned as the result so prepare() can tell them apart from the plan.
      try
      {
         controller.omsService.updateServicePlan(plan);
         return plan;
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
      // Re-enabled before branching so the interface is restored whatever the outcome.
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
         controller.globalSettings.getServicePlan(plan.getItemId()).setDescription(plan.getDescription());
         // The cached plan found by id gets only the description from the edited plan; this call
         // is then given the edited instance itself.
         controller.globalSettings.updateGenericListItem(plan);

         // success!
         controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
         
         // forward newly updated entity to the calling thread
         callback.handleSuccess(result);
      }
   }
}
