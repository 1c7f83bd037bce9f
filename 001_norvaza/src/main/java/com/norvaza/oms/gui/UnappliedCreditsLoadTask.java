/*
 * Looks up the unapplied credits of one insurer and passes them to the callback. compute returns
 * either the service result or the caught exception. prepare re-enables the interface, then either
 * reports the exception or sets the ready status and calls handleSuccess.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class UnappliedCreditsLoadTask
extends BackgroundTask
{
    final GUIController parent;
    final ResultCallback callback;
    final InsurerID insurerId;
    
    UnappliedCreditsLoadTask(GUIController parent, InsurerID insurerId, ResultCallback callback)
    {
        this.parent = parent;
        this.insurerId = insurerId;
        this.callback = callback;
    }

    @Override
    public Object compute()
    {
        try
        {
            return parent.omsService.getUnappliedInsurerCredits(insurerId);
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
            // The callback is not notified on failure, because handleError is never called here;
            // only handleException receives the error.
            parent.handleException((Exception) o);
        }
        else
        {
            // Update status bar message.
            parent.omsClient.setStatusMessage(parent.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(o);
        }
    }
}
