package com.norvaza.oms.gui;

import com.norvaza.oms.common.ServicePlan;
import com.norvaza.oms.common.exception.persistence.DuplicateItemException;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Persist a new <code>Service Plan</code> to persistent storage.
 * 
 */
class CreateServicePlanTask extends BackgroundTask
{
   /**
    * Owning controller; its work context, persistence service and main frame are used by both
    * compute() and prepare().
    */
   final GUIController controller;

   final ServicePlan plan;
   
   final ResultCallback callback;
   
   CreateServicePlanTask(final GUIController controller, final ServicePlan plan, final ResultCallback callback)
   {
      this.controller = controller;
      this.plan = plan;
      this.callback = callback;
   }

   // -------------------------------------------------------------------------
   /**
    * Creates the new <code>ServicePlan</code> entity and stores it in
    * persistent storage.
    * 
    * @see com.norvaza.oms.gui.common.BackgroundTask#compute()
    */
   @Override
   public Object compute()
   {
      // Every failure, including the duplicate below, is returned instead of thrown so prepare()
      // can send it to handleException and the callback's error path.
      try
      {
         // check if the service plan already exists
         ServicePlan servicePlan = controller.globalSettings.getServicePlanByDescription(plan.getDescription());
         // Duplicates are matched only by description, and only against plans already in the local
         // work context.
         if (servicePlan != null)
            throw new DuplicateItemException();

         final long id = controller.omsService.createServicePlan(plan);
         // The id assigned by storage is written back onto the caller's plan, the same object
         // later added to the context.
         plan.setItemId(id);
         return plan;
      }
      catch (Exception e)
      {
         return e;
      }
   }

   // -------------------------------------------------------------------------
   /**
    * Updates the local work context and UI to incorporate the newly created
    * <code>ServicePlan</code>.
    * 
    * @see com.norvaza.oms.gui.common.BackgroundTask#prepare()
    */
   @Override
   public void prepare()
   {
      // Re-enabled first so the interface comes back on both the success and the failure path.
      controller.setInterfaceEnabled(true);

      Object result = getResult();
      if (result instanceof Exception)
      {
         controller.handleException((Exception)result);
         callback.handleError();
      }
      else
      {
         // add to the context
         controller.globalSettings.getServicePlans().add(plan);
         
         // success!
         controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
         
         // forward newly created entity to the calling thread
         callback.handleSuccess(result);
      }
   }
}
