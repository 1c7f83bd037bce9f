/*
 * Sends a marketing campaign to a chosen list of member ids using a subject, content, optional
 * template id and the controller's email configuration. compute returns the service's result or
 * the exception it threw. On success prepare treats the result as a MarketingCampaign, adds it to
 * the global settings' generic list items, sets the ready status and gives the callback the
 * campaign's member count rather than the campaign.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

// -----------------------------------------------------------------------------
class SendCampaignToEmailRecipientsTask extends BackgroundTask {
  // ---------------------------------------------------------------------------
  SendCampaignToEmailRecipientsTask(GUIController controller, MarketingCampaign campaign,
                                    String subject, String content, Long templateId,
                                    List memberIds, ResultCallback cb) {
    this.controller = controller;
    this.campaign = campaign;
    this.subject = subject;
    this.content = content;
    this.templateId = templateId;
    recipients = memberIds;
    callback = cb;
  }

  // ---------------------------------------------------------------------------
  @Override
  public Object compute() {
    try {
      return controller.omsService.sendCampaignToEmailRecipients(campaign, subject, content,
              templateId, controller.getEmailConfig(), recipients);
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
      // The success result is cast to MarketingCampaign, so the service must return the campaign
      // on this path.
      MarketingCampaign c = (MarketingCampaign) result;
      controller.globalSettings.addGenericListItem(c);
      controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
      // The callback receives only the member count; e.g. a returned campaign reporting 250
      // members yields 250.
      callback.handleSuccess(c.getMemberCount());
    }
  }

  final MarketingCampaign campaign;
  final String subject;
  final String content;
  final Long templateId;
  final List recipients;
  final ResultCallback callback;
  final GUIController controller;
}
