/*
 * Creates or updates a single text snippet through the service, stores the returned id on the
 * snippet and returns the snippet. prepare re-enables the interface and either reports the
 * exception or resets the status message. handleError and handleSuccess are called only when a
 * callback was given.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.document.medicalreporting.TextSnippet;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class SaveTextSnippetTask extends BackgroundTask
{
    final TextSnippet snippet;
    final ResultCallback callback;
    final GUIController controller;
    
    SaveTextSnippetTask(GUIController gc, TextSnippet s, ResultCallback rc)
    {
        controller = gc;
        snippet = s;
        callback = rc;
    }
    
    @Override
    public Object compute()
    {
        try
        {
            long id = controller.omsService.createOrUpdateTextSnippet(snippet);
            snippet.setItemId(id);
            return snippet;
        }
        catch(Exception e)
        {
            // A failure from the service or from setItemId is returned as the result.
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
