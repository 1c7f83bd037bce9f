/*
 * Loads all email header/footer templates from the OMS service and hands the service's result to
 * callback.handleSuccess. Any exception is caught, returned as the result, reported by the
 * controller and followed by callback.handleError().
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class LoadEmailHeaderFooterTemplates extends BackgroundTask
{
    final GUIController controller;
    final ResultCallback callback;

    LoadEmailHeaderFooterTemplates(GUIController controller, ResultCallback callback)
    {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public Object compute()
    {
        try
        {
            return controller.omsService.retrieveEmailHeaderFooterTemplates();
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
            // The ready status is restored only on success; after an error the status bar keeps
            // whatever message it had.
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(result);
        }
    }
}
