/*
 * Sends a marketing campaign template to the OMS service for updating and, on success, returns
 * that same template object as the result. Unlike the email template saves, the global settings
 * entry is refreshed in prepare rather than compute, and only after the update succeeded.
 * Callbacks follow the usual pattern: handleError after a reported exception, handleSuccess with
 * the template otherwise.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.marketing.MarketingCampaignTemplate;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class UpdateMarketingCampaignTemplate extends BackgroundTask
{
    final GUIController controller;
    final MarketingCampaignTemplate template;
    final ResultCallback callback;

    UpdateMarketingCampaignTemplate(GUIController controller, MarketingCampaignTemplate template, ResultCallback callback)
    {
        this.controller = controller;
        this.template = template;
        this.callback = callback;
    }

    @Override
    public Object compute()
    {
        try
        {
            controller.omsService.updateMarketingCampaignTemplate(template);
        }
        catch (Exception ex)
        {
            return ex;
        }
        return template;
    }

    @Override
    public void prepare()
    {
        controller.setInterfaceEnabled(true);
        Object retVal = getResult();
        if (retVal instanceof Exception)
        {
            controller.handleException((Exception)retVal);
            callback.handleError();
        }
        else
        {
            controller.globalSettings.updateGenericListItem(template);
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(retVal);
        }
    }
}
