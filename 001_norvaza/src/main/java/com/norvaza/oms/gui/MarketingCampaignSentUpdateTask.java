/*
 * Marks campaigns as sent to the given recipients through the service, for the current user. On
 * success, prepare writes each campaign back into global settings before calling the callback with
 * null, so the callback runs after the settings are updated. On failure only the controller's
 * handler runs.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.Iterator;
import java.util.List;

class MarketingCampaignSentUpdateTask extends BackgroundTask {

    final List           campaigns;
    final List           recipients;
    final ResultCallback   callback;
    final GUIController controller;

    MarketingCampaignSentUpdateTask(GUIController controller1, List campaigns, List recipients, ResultCallback callback) {
        this.controller = controller1;
        this.campaigns = campaigns;
        this.recipients = recipients;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            controller.omsService.updateMarketingCampaignsAsSent(campaigns, recipients, controller.getCurrentUser());
            return null;
        } catch (Exception exception) {
            return exception;
        }
    }

    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
        Object obj = getResult();
        if (obj instanceof Exception)
            controller.handleException((Exception) obj);
        else {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            // The loop body is empty and the update step does the work; each element is cast to
            // MarketingCampaign.
            for (Iterator iterator = campaigns.iterator(); iterator.hasNext(); controller.globalSettings.updateGenericListItem((MarketingCampaign) iterator.next()));
            callback.handleSuccess(obj);
        }
    }
}
