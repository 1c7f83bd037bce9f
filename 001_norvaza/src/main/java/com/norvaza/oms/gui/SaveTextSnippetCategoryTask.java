/*
 * Creates or updates a text snippet category through the service, writes the returned id back onto
 * the category and returns it. prepare re-enables the interface, reports any exception to the
 * controller and, on success, resets the status message. The callback is optional: a null callback
 * is skipped on both paths.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.document.medicalreporting.TextSnippetCategory;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class SaveTextSnippetCategoryTask extends BackgroundTask
{
    final TextSnippetCategory category;
    final ResultCallback callback;
    final GUIController controller;
    
    SaveTextSnippetCategoryTask(GUIController gc, TextSnippetCategory c, ResultCallback rc)
    {
        controller = gc;
        category = c;
        callback = rc;
    }
    
    @Override
    public Object compute()
    {
        try
        {
            // The same call serves new and existing categories; setItemId stores whatever id it
            // returns.
            long id = controller.omsService.createOrUpdateTextSnippetCategory(category);
            category.setItemId(id);
            return category;
        }
        catch(Exception e)
        {
            return e;
        }
    }
    
    @Override
    public void prepare()
    {
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        if(result instanceof Exception)
        {
            controller.handleException((Exception)result);
            if(callback != null)
                callback.handleError();
        }
        else
        {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            if(callback != null)
                callback.handleSuccess(result);
        }
    }
}
