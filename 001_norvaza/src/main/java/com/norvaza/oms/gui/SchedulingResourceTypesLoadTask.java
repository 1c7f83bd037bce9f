/*
 * Retrieves all scheduling resource types from omsService and reports them to the callback.
 * prepare re-enables the interface first. For a returned exception it calls handleException and
 * handleError; otherwise it sets the ready status and calls handleSuccess with the result.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class SchedulingResourceTypesLoadTask
extends BackgroundTask
{
    final GUIController parent;
    final ResultCallback callback;
    
    SchedulingResourceTypesLoadTask(GUIController parent, ResultCallback callback)
    {
        this.parent = parent;
        this.callback = callback;
    }
    
    @Override
    public Object compute()
    {
        try
        {
            return parent.omsService.retrieveSchedulingResourceTypes();
        }
        catch (Exception e)
        {
            return e;
        }
    }
    
    @Override
    public void prepare()
    {   
        parent.setInterfaceEnabled(true);
        
        Object o = getResult();
        if (o instanceof Exception)
        {
            parent.handleException((Exception) o);
            callback.handleError();
        }
        else
        {
            // Update status bar message.
            parent.omsClient.setStatusMessage(parent.labels.getString("READY_STATUS_MESSAGE"));
            // Nothing is cached here; the callback receives the server result as is.
            callback.handleSuccess(o);            
        }
    }
}
