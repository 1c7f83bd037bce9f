/*
 * Saves a list of automated marketing campaigns through the service on behalf of the current user.
 * When no exception comes back, prepare writes each campaign into the controller's global settings
 * and then calls the callback with null. On failure only the controller's handler runs and the
 * callback is not called.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.Iterator;
import java.util.List;

class AutomatedMarketingCampaignUpdateTask extends BackgroundTask {

    final List           campaigns;
    final ResultCallback   callback;
    final GUIController controller;

    AutomatedMarketingCampaignUpdateTask(GUIController controller1, List campaigns, ResultCallback callback) {
        this.controller = controller1;
        this.campaigns = campaigns;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            controller.omsService.updateAutomatedMarketingCampaigns(campaigns, controller.getCurrentUser());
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
            // The loop body is empty and the update step does the work, casting each element to
            // MarketingCampaign, so any other element type throws ClassCastException here.
            for (Iterator iterator = campaigns.iterator(); iterator.hasNext(); controller.globalSettings.updateGenericListItem((MarketingCampaign) iterator.next()));
            // obj is null here because compute returns null on success.
            callback.handleSuccess(obj);
        }
    }
}
