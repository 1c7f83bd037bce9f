/*
 * Retrieves all scheduling resources from omsService and passes them to the callback. A caught
 * exception is returned by compute, and prepare routes it to handleException and then handleError.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class SchedulingResourcesLoadTask
extends BackgroundTask
{
    final GUIController parent;
    final ResultCallback callback;

    SchedulingResourcesLoadTask(GUIController parent, ResultCallback callback)
    {
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public Object compute()
    {
        try
        {
            return parent.omsService.retrieveSchedulingResources();
        }
        catch (Exception e)
        {
            return e;
        }
    }

    @Override
    public void prepare()
    {
        // Runs before either branch, so the interface is enabled again on both success and
        // failure.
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
            callback.handleSuccess(o);
        }
    }
}
