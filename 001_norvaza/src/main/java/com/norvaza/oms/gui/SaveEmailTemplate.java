/*
 * Saves an email template through the OMS service together with the given UUID, then applies the
 * returned id to the template and every translation, and adds the template to the global settings.
 * The pre-save id chooses the result: a template whose id was zero or negative is returned, while
 * an existing one yields null, which callback.handleSuccess then receives. Errors are returned,
 * reported and passed on as callback.handleError().
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.marketing.EmailTemplate;
import com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.Iterator;
import java.util.UUID;

class SaveEmailTemplate extends BackgroundTask
{
    final GUIController controller;
    final EmailTemplate template;
    final UUID uuid;
    final ResultCallback callback;

    SaveEmailTemplate(GUIController controller, EmailTemplate template, UUID uuid, ResultCallback callback)
    {
        this.controller = controller;
        this.template = template;
        this.uuid = uuid;
        this.callback = callback;
    }

    @Override
    public Object compute()
    {
        try
        {
            long id = controller.omsService.createOrUpdateEmailTemplate(template, uuid);
            // Captured before the id is replaced, since afterwards it could no longer tell a new
            // template from an existing one.
            long updateId = template.getItemId();
            //update ids of translations
            Iterator it = template.getTranslations().iterator();
            template.setItemId(id);
            while(it.hasNext())
            {
                GenericEmailTemplateTranslation translation = (GenericEmailTemplateTranslation)it.next();
                // Every translation is pointed at the saved template id; if the service returns
                // 42, each translation gets 42.
                translation.setTranslationTemplateId(id);
            }
            controller.globalSettings.addGenericListItem(template);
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
