/*
 * Retrieves skipped messages from the service and passes them to the callback's handleSuccess.
 * prepare resets the status message and re-enables the interface first. On failure the exception
 * goes only to the controller's handler, and the callback is not told.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class RetrieveSkippedMessagesTask extends BackgroundTask
{
    final ResultCallback callback;
    final GUIController controller;
    
    RetrieveSkippedMessagesTask(GUIController gc, ResultCallback rc)
    {
        controller = gc;
        callback = rc;
    }
    
    @Override
    public Object compute()
    {
        try
        {
            // The mapping file name comes from the general setting QB_MAPPING_FILENAME, with null
            // passed as its default value.
            return controller.omsService.retrieveSkippedMessages(OMSClient.getGeneralSetting("QB_MAPPING_FILENAME", (String)null));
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
