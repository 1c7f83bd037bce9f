/*
 * Sends an automated marketing campaign to its email recipients with the given subject and body,
 * using the controller's email configuration, in the background. compute returns the service's
 * result or the exception it threw. prepare re-enables the interface and then either reports the
 * exception and calls the callback's error handler, or sets the ready status and passes the
 * service result unchanged to the callback's success handler.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

// -----------------------------------------------------------------------------
class SendAutomatedCampaignToEmailRecipientsTask extends BackgroundTask {
  // ---------------------------------------------------------------------------
  SendAutomatedCampaignToEmailRecipientsTask(GUIController controller, MarketingCampaign campaign,
                                             String subject, String body,
                                             ResultCallback cb) {
    this.controller = controller;
    this.campaign = campaign;
    this.subject = subject;
    this.body = body;
    callback = cb;
  }

  // ---------------------------------------------------------------------------
  @Override
  public Object compute() {
    try {
      // The email configuration is read from the controller when compute runs, not when the task
      // is built.
      return controller.omsService.sendAutomatedCampaignToEmailRecipients(campaign,
              subject, body, controller.getEmailConfig());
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
  final String body;
  final ResultCallback callback;
  final GUIController controller;
}
