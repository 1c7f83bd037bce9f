/*
 * Fetches the clients of one marketing campaign, filtered by campaign type and optionally to
 * active ones only, and delivers them to a callback. compute returns the clients or the caught
 * exception. prepare re-enables the interface, then reports failure through the controller and
 * handleError, or restores the ready status and calls handleSuccess.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class MarketingCampaignClientsTask extends BackgroundTask {

  final long campaignId;
  final int campaignType;
  final boolean activeOnly;
  /**
   * Must not be null, because prepare calls it on both paths without a check.
   */
  final ResultCallback handler;
  final GUIController controller;

  MarketingCampaignClientsTask(GUIController controller, long campaignId, int campaignType, boolean activeOnly,
                               ResultCallback handler) {

    this.controller = controller;
    this.campaignId = campaignId;
    this.campaignType = campaignType;
    this.activeOnly = activeOnly;
    this.handler = handler;

  }

  @Override
  public Object compute() {

    try {

      return controller.omsService.retrieveMarketingCampaignClients(campaignId, campaignType, activeOnly);

    } catch (Exception ex) {

      return ex;

    }

  }

  @Override
  public void prepare() {

    controller.setInterfaceEnabled(true);

    Object result = getResult();
    if (result instanceof Exception) {

      controller.handleException((Exception)result);
      handler.handleError();

    } else {

      controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
      handler.handleSuccess(result);

    }

  }

}
