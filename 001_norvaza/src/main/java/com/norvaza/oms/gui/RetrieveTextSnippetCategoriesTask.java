/*
 * Loads text snippet categories from the service, filtered by the activeOnly flag given at
 * construction, and passes the result to handleSuccess. On failure prepare only hands the
 * exception to the controller; the callback gets no handleError call. The status message and
 * interface are reset before either branch.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class RetrieveTextSnippetCategoriesTask extends BackgroundTask
{
    /**
     * Passed unchanged to retrieveTextSnippetCategories on every run.
     */
    final boolean activeOnly;
    final ResultCallback callback;
    final GUIController controller;
    
    RetrieveTextSnippetCategoriesTask(GUIController gc, boolean a, ResultCallback rc)
    {
        controller = gc;
        activeOnly = a;
        callback = rc;
    }
    
    @Override
    public Object compute()
    {
        try
        {
            return controller.omsService.retrieveTextSnippetCategories(activeOnly);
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
