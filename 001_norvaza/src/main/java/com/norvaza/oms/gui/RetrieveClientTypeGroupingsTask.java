/*
 * Fetches the client type groupings from omsService and passes them to a ResultCallback; compute
 * returns the list or the caught Exception, and prepare picks handleError or handleSuccess from
 * it. The ready status message is set only on success.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class RetrieveClientTypeGroupingsTask extends BackgroundTask
{
    final ResultCallback callback;
    final GUIController controller; 

    RetrieveClientTypeGroupingsTask(GUIController controller, ResultCallback callback)
    {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public Object compute()
    {
        try {
            return controller.omsService.getClientTypeGroupings(); 
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare()
    {
        // Enabled before branching so the interface comes back on after a failure too.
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
