/*
 * Loads a translation of a generic email template for a template id and language id, scoped to the
 * current user's branch, and returns the service's result to callback.handleSuccess.
 * includeInactive is forwarded to the service unchanged. Exceptions are caught, returned as the
 * task result, reported via handleException and then signalled with callback.handleError().
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class LoadGenericEmailTemplateTranslation extends BackgroundTask
{
    final GUIController controller;
    final long templateId;
    final long languageId;
    final boolean includeInactive;
    final ResultCallback callback;

    LoadGenericEmailTemplateTranslation(GUIController controller, long templateId, long languageId, boolean includeInactive, ResultCallback callback)
    {
        this.controller = controller;
        this.templateId = templateId;
        this.languageId = languageId;
        this.includeInactive = includeInactive;
        this.callback = callback;
    }

    @Override
    public Object compute()
    {
        try
        {
            // The branch id comes from getCurrentUser() at run time, so a change of user between
            // construction and execution changes which branch is queried.
            return controller.omsService.retrieveGenericEmailTemplateTranslation(controller.getCurrentUser().getBranchId(),
                    templateId, languageId, includeInactive);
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
