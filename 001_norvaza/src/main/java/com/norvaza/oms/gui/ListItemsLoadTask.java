/*
 * Loads the item list for one numeric list type from omsService and, in prepare, caches two of the
 * types before forwarding the result to callback.handleSuccess. For type 7 the data is stored as
 * physicians and for type 1 as marketing campaigns, each copy also pushed to the scheduling main
 * panel when one exists; other types are only forwarded.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.GenericListItemSet;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

import java.util.ArrayList;

/**
 * Loads items (physicians, marketing campaigns, ect) in a background thread.
 */
@SuppressWarnings("JavaDoc")
class ListItemsLoadTask extends BackgroundTask {

   final int listType;
   final GUIController controller;
   final ResultCallback callback;

   ListItemsLoadTask(GUIController controller, int listType, ResultCallback callback) {
      this.controller = controller;
      this.listType = listType;
      this.callback = callback;
   }

   @Override
   public Object compute() {
      try {
         return this.controller.omsService.getListItems(this.listType);
      } catch (Exception e) {
         return e;
      }
   }

   @Override
   public void prepare() {
      this.controller.setInterfaceEnabled(true);
      Object result = this.getResult();
      if (result instanceof Exception) {
         this.controller.handleException((Exception) result);
      } else {
         this.controller.omsClient.setStatusMessage(this.controller.labels.getString("READY_STATUS_MESSAGE"));
         ArrayList tempList;
         switch (this.listType) {
            // physicians
            case 7:
               // A fresh ArrayList copy of getData() is stored, and that same copy is shared with
               // the scheduling panel; the cast requires a GenericListItemSet result for these
               // types.
               tempList = new ArrayList(((GenericListItemSet) result).getData());
               this.controller.globalSettings.setPhysicians(tempList);
               // The push is skipped whenever getInstance() returns null.
               if (SchedulingMainPanel.getInstance() != null) {
                  SchedulingMainPanel.getInstance().setPhysicians(tempList);
               }
               break;
            // marketing campaigns
            case 1:
               tempList = new ArrayList(((GenericListItemSet) result).getData());
               this.controller.globalSettings.setMarketingCampaigns(tempList);
               if (SchedulingMainPanel.getInstance() != null) {
                  SchedulingMainPanel.getInstance().setMarketingCampaigns(tempList);
               }
               break;
            default:
               break;
         }
         // The callback receives the original result for every list type, after the caches are
         // set; on failure neither the caches nor the callback are touched.
         this.callback.handleSuccess(result);
      }
   }
}
