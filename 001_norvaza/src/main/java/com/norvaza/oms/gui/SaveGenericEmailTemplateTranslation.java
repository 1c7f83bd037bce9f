/*
 * Creates or updates a translation of a generic email template through the OMS service, with
 * updateExisting and defaultLanguage forwarded unchanged. The service returns a list item, which
 * replaces the matching entry in the controller's global settings. compute returns null on success
 * or the caught exception, and prepare turns these into callback.handleSuccess(null) or
 * handleException followed by callback.handleError().
 */
package com.norvaza.oms.gui;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class SaveGenericEmailTemplateTranslation extends BackgroundTask
{
    final GUIController controller;
    final GenericEmailTemplateTranslation translation;
    final boolean updateExisting;
    final boolean defaultLanguage;
    final ResultCallback callback;

    SaveGenericEmailTemplateTranslation(GUIController controller,
                                               GenericEmailTemplateTranslation translation,
                                               boolean updateExisting,
                                               boolean defaultLanguage,
                                               ResultCallback callback)
    {
        this.controller = controller;
        this.translation = translation;
        this.updateExisting = updateExisting;
        this.defaultLanguage = defaultLanguage;
        this.callback = callback;
    }

    @Override
    public Object compute()
    {
        try
        {
           GenericListItem item = controller.omsService.createOrUpdateGenericEmailTemplateTranslation(translation, updateExisting, defaultLanguage);
           // This sits inside the try, so a failing save leaves the cached global settings as they
           // were.
           controller.globalSettings.updateGenericListItem(item);
        }
        catch (Exception ex)
        {
            return ex;
        }
        // Null is the success marker; the callback gets no saved object from this task.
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
