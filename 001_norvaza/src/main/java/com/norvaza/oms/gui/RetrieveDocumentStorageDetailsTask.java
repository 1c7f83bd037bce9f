/*
 * Fetches document storage details from the service and hands them to the callback. prepare resets
 * the status message and re-enables the interface whatever the outcome. It then either reports the
 * exception and calls handleError, or passes the result to handleSuccess.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class RetrieveDocumentStorageDetailsTask extends BackgroundTask
{
    final ResultCallback callback;
    final GUIController controller;
    
    RetrieveDocumentStorageDetailsTask(GUIController gc, ResultCallback rc)
    {
        controller = gc;
        callback = rc;
    }
    
    @Override
    public Object compute()
    {
        try
        {
            // Any exception from the service call is returned as the result instead of
            // propagating.
            return controller.omsService.retrieveDocumentStorageDetails();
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
        {
            controller.handleException((Exception)result);
            callback.handleError();
            
        }
        else
            callback.handleSuccess(result);
    }
}
