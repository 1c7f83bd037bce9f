/*
 * Fetches the list of users from the service for a callback. prepare re-enables the interface on
 * both paths but resets the status message only on success. A failure is reported to the
 * controller and then signalled through handleError.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class RetrieveUsersTask extends BackgroundTask
{
    final ResultCallback callback;
    final GUIController controller;
    
    RetrieveUsersTask(GUIController gc, ResultCallback rc)
    {
        controller = gc;
        callback = rc;
    }
    
    @Override
    public Object compute()
    {
        try
        {
            // Any exception, including one from the service, becomes the task's result.
            return controller.omsService.getUsers();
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
            callback.handleError();
        }
        else
        {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(result);
        }
    }
}
