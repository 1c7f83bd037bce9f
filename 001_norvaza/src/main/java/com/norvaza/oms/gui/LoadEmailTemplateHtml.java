/*
 * Retrieves the HTML of an email template in a given language for the current user's branch and
 * passes it to callback.handleSuccess. The fallbackToDefault flag is forwarded to the service as
 * it is; this class does not itself pick another language. Errors go to the controller and then to
 * callback.handleError().
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class LoadEmailTemplateHtml extends BackgroundTask
{
    final GUIController controller;
    final long templateId;
    final long languageId;
    final boolean fallbackToDefault;
    final ResultCallback callback;

    LoadEmailTemplateHtml(GUIController controller, long templateId, long languageId, boolean fallbackToDefault, ResultCallback callback)
    {
        this.controller = controller;
        this.templateId = templateId;
        this.languageId = languageId;
        this.fallbackToDefault = fallbackToDefault;
        this.callback = callback;
    }

    @Override
    public Object compute()
    {
        try
        {
            // The branch id is read from the current user when compute runs, not when the task is
            // constructed.
            return controller.omsService.retrieveEmailTemplateHTML(controller.getCurrentUser().getBranchId(), templateId, languageId, fallbackToDefault);
        }
        catch (Exception ex)
        {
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
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(result);
        }
    }
}
