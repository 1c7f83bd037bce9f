/*
 * Sends one kind of automated campaign to its email recipients through a dedicated service method,
 * passing the campaign, one text value and the controller's email configuration. compute returns
 * the service's result or the exception it threw; prepare re-enables the interface and routes an
 * exception to the controller and the error handler, or the result to the success handler.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

// -----------------------------------------------------------------------------
class SendOticonMapAutomatedCampaignToEmailRecipientsTask extends BackgroundTask {
  // ---------------------------------------------------------------------------
  SendOticonMapAutomatedCampaignToEmailRecipientsTask(
          GUIController controller,
          MarketingCampaign campaign,
          String body, ResultCallback cb) {
    this.controller = controller;
    this.campaign = campaign;
    // The constructor's body argument is stored in the subject field and sent to the service as
    // its second argument.
    this.subject = body;
    callback = cb;
  }

  // ---------------------------------------------------------------------------
  @Override
  public Object compute() {
    try {
      return controller.omsService.sendOticonMapAutomatedCampaignToEmailRecipients(
              campaign, subject, controller.getEmailConfig());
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
      callback.handleError();
    } else {
      controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
      callback.handleSuccess(result);
    }
  }

  final MarketingCampaign campaign;
  final String subject;
  final ResultCallback callback;
  final GUIController controller;
}
