/*
 * Runs a marketing query for one campaign over a list of clients through the controller's OMS
 * service, using the controller's shared query context. compute returns null on success or the
 * caught exception, never throwing; prepare re-enables the interface, then passes an Exception to
 * the controller and callback.handleError, and anything else to callback.handleSuccess after
 * setting the ready status.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

@SuppressWarnings("JavaDoc")
class CampaignQueryTask extends BackgroundTask {

   final GUIController controller;
   final String query;
   final MarketingCampaign campaign;
   final List clients;
   final ResultCallback callback;

   CampaignQueryTask(GUIController controller, String query, MarketingCampaign campaign, List clients,
                     ResultCallback callback) {
      this.controller = controller;
      this.query = query;
      this.campaign = campaign;
      this.clients = clients;
      this.callback = callback;
   }

   @Override
   public Object compute() {
      try {
         this.controller.omsService.executeMarketingQuery(this.query, this.campaign, this.clients,
               this.controller.queryContext);
         // Success carries no data, so handleSuccess always receives null.
         return null;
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
         this.callback.handleError();
      } else {
         this.controller.omsClient.setStatusMessage(this.controller.labels.getString("READY_STATUS_MESSAGE"));
         this.callback.handleSuccess(result);
      }
   }
}
