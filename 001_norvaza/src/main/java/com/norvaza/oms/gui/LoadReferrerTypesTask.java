/*
 * Loads all referrer types, sorts them, and shares the sorted list with the global settings, the
 * callback and, when one exists, the scheduling main panel.
 */
package com.norvaza.oms.gui;

import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.Collections;
import java.util.List;

class LoadReferrerTypesTask extends BackgroundTask

{
   final ResultCallback handler;

final GUIController controller;

   LoadReferrerTypesTask(GUIController controller, ResultCallback cb)
   {
      super();this.controller = controller;

      this.handler = cb;
   }

   @Override
   public Object compute()
   {
      try
      {
         return controller.omsService.getAllReferrerTypes();
      }
      catch (Exception e)
      {
         return e;
      }
   }

   @Override
   public void prepare()
   {
      controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));

      controller.setInterfaceEnabled(true);

      Object result = getResult();

      if (result instanceof Exception)
      {
         controller.handleException((Exception) result);
      }
      else
      {
          List referrerTypes = ((List)result);
          // The sort is in place, so result and referrerTypes are the same sorted list. The list
          // must be modifiable and its elements mutually comparable, since a failure here happens
          // outside compute's try block.
          Collections.sort(referrerTypes);
          
          controller.globalSettings.setReferrerTypes(referrerTypes);
          
         handler.handleSuccess(result);

         // pass the referrer types on to the scheduling panel, if open
         if (SchedulingMainPanel.getInstance() != null)
            SchedulingMainPanel.getInstance().setReferrerTypes(referrerTypes);
      }
   }
}
