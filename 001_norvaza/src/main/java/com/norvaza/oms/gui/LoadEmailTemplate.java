/*
 * Fetches one email template by its id and delivers the service's return value to
 * callback.handleSuccess. Exceptions from the service are caught and returned instead of thrown,
 * and prepare distinguishes them with instanceof to call handleException and then
 * callback.handleError().
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class LoadEmailTemplate extends BackgroundTask
{
    final GUIController controller;
    /**
     * The id is passed to the service unchanged; no range check is made here.
     */
    final long templateId;
    final ResultCallback callback;

    LoadEmailTemplate(GUIController controller, long templateId, ResultCallback callback)
    {
        this.controller = controller;
        this.templateId = templateId;
        this.callback = callback;
    }

    @Override
    public Object compute()
    {
        try
        {
            return controller.omsService.retrieveEmailTemplateById(templateId);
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
