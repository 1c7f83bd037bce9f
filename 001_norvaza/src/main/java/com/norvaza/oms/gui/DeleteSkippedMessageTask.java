/*
 * Deletes one skipped message through the service and returns that message on success, or the
 * caught exception on failure. prepare resets the status message and re-enables the interface on
 * both paths. An error is only reported to the controller, with no handleError call.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.batch.SkippedMessage;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class DeleteSkippedMessageTask extends BackgroundTask
{
    final SkippedMessage message;
    final ResultCallback callback;
    final GUIController controller;
    
    DeleteSkippedMessageTask(GUIController gc, SkippedMessage sm, ResultCallback rc)
    {
        controller = gc;
        message = sm;
        callback = rc;
    }
    
    @Override
    public Object compute()
    {
        try
        {
            controller.omsService.deleteSkippedMessage(message);
            return message;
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
        // The callback may be null: it is only used on success, and is skipped when absent.
        if(result instanceof Exception)
            controller.handleException((Exception)result);
        else if(callback != null)
            callback.handleSuccess(result);
    }
}
