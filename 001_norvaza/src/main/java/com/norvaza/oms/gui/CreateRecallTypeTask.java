/*
 * Creates a new recall type on the server after rejecting a description that the cached global
 * settings already hold. compute checks the cache, calls the service and stamps the returned id
 * onto the recall type. Any exception is returned rather than thrown. prepare re-enables the
 * interface, then either reports the exception and calls handleError, or adds the recall type to
 * the cache, resets the status message and passes it to handleSuccess.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.RecallType;
import com.norvaza.oms.common.exception.persistence.DuplicateItemException;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class CreateRecallTypeTask extends BackgroundTask
{
    final RecallType recallType;
    final ResultCallback callback;
    final GUIController controller;
    
    CreateRecallTypeTask(GUIController gc, RecallType t, ResultCallback ct)
    {
        controller = gc;
        recallType = t;
        callback = ct;
    }
    
    @Override
    public Object compute()
    {
        try
        {
            // The lookup is by description only. A non-null match stops before any service call,
            // and the DuplicateItemException becomes the result.
            if(controller.globalSettings.getRecallTypeByDescription(recallType.getDescription()) != null)
                throw new DuplicateItemException();
            recallType.setItemId(controller.omsService.createRecallType(recallType));
            return recallType;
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
            controller.globalSettings.addRecallType(recallType);
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(result);
        }
    }
}
