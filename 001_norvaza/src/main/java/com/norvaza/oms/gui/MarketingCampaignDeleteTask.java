/*
 * Deletes the given marketing campaigns through the service. On success, prepare removes them from
 * the campaign list in global settings and then calls the callback with null. On failure the
 * controller's handler runs, the local list is left unchanged, and the callback is not called.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

class MarketingCampaignDeleteTask extends BackgroundTask {

    final ResultCallback callback;
    final GUIController controller;

    final List   campaigns;

    MarketingCampaignDeleteTask(GUIController controller1, List campaigns, ResultCallback callback) {

        this.controller = controller1;

        this.campaigns = campaigns;
        this.callback = callback;
    }

    @Override
    public Object compute() {

        Object obj = null;

        try {

            controller.omsService.deleteMarketingCampaigns(campaigns);

        }
        catch (Exception exception) {

            obj = exception;
        }

        return obj;
    }

    @Override
    public void prepare() {

        controller.setInterfaceEnabled(true);

        Object obj = getResult();

        if ((obj instanceof Exception)) {

            controller.handleException((Exception) obj);
        }
        else {

            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            // Matching against the cached campaigns relies on the campaign objects' equals.
            controller.globalSettings.getMarketingCampaigns().removeAll(campaigns);

            callback.handleSuccess(obj);
        }
    }
}
