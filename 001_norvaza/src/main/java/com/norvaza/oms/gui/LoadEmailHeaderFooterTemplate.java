/*
 * Retrieves a single email header/footer template by id from the OMS service and returns it to the
 * caller through callback.handleSuccess. A thrown exception is caught in compute and returned as
 * the result, and prepare sends it to handleException before calling callback.handleError().
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class LoadEmailHeaderFooterTemplate extends BackgroundTask
{
    final GUIController controller;
    final long templateId;
    final ResultCallback callback;

    LoadEmailHeaderFooterTemplate(GUIController controller, long templateId, ResultCallback callback)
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
            return controller.omsService.retrieveEmailHeaderFooterTemplateById(templateId);
        }
        catch (Exception ex)
        {
            return ex;
        }
    }

    @Override
    public void prepare()
    {
        // The interface is re-enabled before the result is inspected, so it comes back on in both
        // the success and the failure branch.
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
