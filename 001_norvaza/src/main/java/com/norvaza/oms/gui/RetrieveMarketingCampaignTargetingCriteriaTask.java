/*
 * Fetches the targeting criteria for one marketing campaign, selected by campaign id, through the
 * OMS service in the background. compute returns the service's result or the exception it threw;
 * prepare re-enables the interface and sends an exception to the controller and the callback's
 * error handler, or sets the ready status and passes the result to the callback's success handler.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

// -----------------------------------------------------------------------------
class RetrieveMarketingCampaignTargetingCriteriaTask extends BackgroundTask {
  // ---------------------------------------------------------------------------
  RetrieveMarketingCampaignTargetingCriteriaTask(
          GUIController controller, long campaignId, ResultCallback cb) {
    this.controller = controller;
    this.campaignId = campaignId;
    callback = cb;
  }

  // ---------------------------------------------------------------------------
  @Override
  public Object compute() {
    try {
      return controller.omsService.retrieveMarketingCampaignTargetingCriteriaByCampaignId(
              campaignId);
    } catch (Exception e) {
      return e;
    }
  }

  // ---------------------------------------------------------------------------
  @Override
  public void prepare() {
    controller.setInterfaceEnabled(true);
    Object result = getResult();
    if (result instanceof Exception) {
      controller.handleException((Exception) result);
      // The callback is required here; both outcomes call it without a null check.
      callback.handleError();
    } else {
      controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
      callback.handleSuccess(result);
    }
  }

  final long campaignId;
  final ResultCallback callback;
  final GUIController controller;
}
