package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * <code>BackgroundTask</code> implementation to load all accounting templates.
 */
class AccountingTemplatesLoadTask
extends BackgroundTask
{
    final GUIController parent;
    final ResultCallback callback;

    /**
     * Constructs a <code>AccountingTemplatesLoadTask</code> object
     * providing an instance of <code>GUIController</code> to make service
     * calls to the server layer.
     *
     * @param parent GUI control class.
     * @param callback the object to notify in case of success or failure.
     */
    AccountingTemplatesLoadTask(GUIController parent,
        ResultCallback callback)
    {
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public Object compute()
    {
        try
        {
            // The list goes to the callback unchanged; this task does not put it in the data
            // cache.
            return parent.omsService.getAccountingTemplates();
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
            // The error is shown through handleException, then the callback's error path runs.
            // Controls were re-enabled above on either path.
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
