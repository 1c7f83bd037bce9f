/*
 * Creates or updates an email header/footer template through the OMS service, then copies the id
 * the service returns onto the template and onto each of its translations and adds the template to
 * the controller's global settings. compute returns the template itself only when it had no
 * positive id before saving, that is when it was new; for an existing template the callback
 * receives null instead.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.marketing.EmailHeaderFooterTemplate;
import com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.Iterator;

class SaveEmailHeaderFooterTemplate extends BackgroundTask
{
    final GUIController controller;
    final EmailHeaderFooterTemplate template;
    final ResultCallback callback;

    SaveEmailHeaderFooterTemplate(GUIController controller, EmailHeaderFooterTemplate template, ResultCallback callback)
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
            long id = controller.omsService.createOrUpdateEmailHeaderFooterTemplate(template);
            // The id is read before setItemId overwrites it, because it decides the return value
            // below.
            long updateId = template.getItemId();
            //update ids of translations
            Iterator it = template.getTranslations().iterator();
            template.setItemId(id);
            while(it.hasNext())
            {
                GenericEmailTemplateTranslation translation = (GenericEmailTemplateTranslation)it.next();
                translation.setTranslationTemplateId(id);
            }
            controller.globalSettings.addGenericListItem(template);
            // Example: a template with id 0 that the service saves as 42 is returned, now with id
            // 42; one that already had id 17 returns null.
            if(updateId<=0)
            {
                return template;
            }
        }
        catch (Exception ex)
        {
            return ex;
        }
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
