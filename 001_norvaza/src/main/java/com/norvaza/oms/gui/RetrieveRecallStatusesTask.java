/*
 * Loads the recall statuses from omsService and passes them to a ResultCallback: compute returns
 * the service result or the caught Exception, and prepare calls handleException and handleError
 * for an Exception, or sets the ready status and calls handleSuccess otherwise.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class RetrieveRecallStatusesTask extends BackgroundTask
{
    final ResultCallback callback;
    final GUIController controller;

    RetrieveRecallStatusesTask(GUIController controller, ResultCallback callback)
    {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public Object compute()
    {
        try {
            return controller.omsService.retrieveRecallStatuses(); 
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare()
    {
        // Enabled first so it happens on both branches.
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result); 
            callback.handleError();
        } else {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(result);
        }                       
    } //-- prepare
}
