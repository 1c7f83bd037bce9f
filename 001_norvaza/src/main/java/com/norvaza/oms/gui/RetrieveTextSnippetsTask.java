/*
 * Loads the text snippets of one category, identified by categoryId, from the service and hands
 * them to handleSuccess. The status message and interface are reset before the outcome is
 * examined. An exception goes only to the controller's handler, and the callback is not notified
 * of it.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class RetrieveTextSnippetsTask extends BackgroundTask
{
    final long categoryId;
    final ResultCallback callback;
    final GUIController controller;
    
    RetrieveTextSnippetsTask(GUIController gc, long c, ResultCallback rc)
    {
        controller = gc;
        categoryId = c;
        callback = rc;
    }
    
    @Override
    public Object compute()
    {
        try
        {
            // Exceptions from the service are returned, not thrown, so prepare sees them through
            // getResult.
            return controller.omsService.retrieveTextSnippets(categoryId);
        }
        catch(Exception e)
        {
            return e;
        }
    }
    
    @Override
    public void prepare()
    {
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        if(result instanceof Exception)
            controller.handleException((Exception)result);
        else
            callback.handleSuccess(result);
    }
}
