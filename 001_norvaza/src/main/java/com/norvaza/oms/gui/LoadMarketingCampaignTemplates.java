/*
 * Loads the marketing campaign templates from the OMS service and hands the result to
 * callback.handleSuccess. Any exception is caught and returned, then reported by the controller
 * before callback.handleError() runs.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class LoadMarketingCampaignTemplates extends BackgroundTask
{
    final GUIController controller;
    final ResultCallback callback;

    LoadMarketingCampaignTemplates(GUIController controller, ResultCallback callback)
    {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public Object compute()
    {
        try
        {
            return controller.omsService.retrieveMarketingCampaignTemplates();
        }
        catch (Exception ex)
        {
            // Returning rather than throwing is what lets prepare choose its branch with
            // instanceof Exception.
            return ex;
        }
    }

    @Override
    public void prepare()
    {
        controller.setInterfaceEnabled(true);

        Object result = getResult();

        if (result instanceof Exception)
        {
            controller.handleException((Exception)result);
            callback.handleError();
        }
        else
        {
            // The ready status is set only on success.
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(result);
        }
    }
}
