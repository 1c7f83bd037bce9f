/*
 * Deletes an email template translation through the OMS service and writes the list item the
 * service returns back into the controller's global settings, so cached lists reflect the
 * deletion. The flag is passed to the service unchanged. compute returns null on success or the
 * caught exception, and prepare routes these to callback.handleSuccess(null) or to handleException
 * followed by callback.handleError().
 */
package com.norvaza.oms.gui;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class DeleteGenericEmailTemplateTranslation extends BackgroundTask
{
    final GUIController controller;
    final GenericEmailTemplateTranslation translation;
    final boolean flag;
    final ResultCallback callback;

    DeleteGenericEmailTemplateTranslation(GUIController controller,
                                                 GenericEmailTemplateTranslation translation,
                                                 boolean flag,
                                                 ResultCallback callback)
    {
        this.controller = controller;
        this.translation = translation;
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public Object compute()
    {
        try
        {
           GenericListItem item = controller.omsService.deleteGenericEmailTemplateTranslation(
                   translation, flag);
           // The cache update sits inside the try, so when the service call throws, the global
           // settings are left untouched.
           controller.globalSettings.updateGenericListItem(item);
        }
        catch (Exception ex)
        {
            return ex;
        }
        // A null result marks success, so handleSuccess receives null from this task.
        return null;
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
