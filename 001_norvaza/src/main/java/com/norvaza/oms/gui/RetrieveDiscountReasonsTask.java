/*
 * Loads the discount reasons from omsService without changing the cached settings; compute returns
 * the list or the caught Exception, and prepare routes it to the callback's handleSuccess or,
 * after handleException, to handleError.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Background task for retrieving order discount reasons.
 */
class RetrieveDiscountReasonsTask extends BackgroundTask
{
    final ResultCallback callback;
    final GUIController controller;

    /**
     * Construct a RetrieveDiscountReasonsTask.
     */
    RetrieveDiscountReasonsTask(GUIController controller, ResultCallback callback)
    {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public Object compute()
    {
        try {
            return controller.omsService.getDiscountReasons(); 
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare()
    {
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        // Any Exception, including one thrown by the service, arrives here as the result rather
        // than being thrown.
        if (result instanceof Exception) {
            controller.handleException((Exception) result); 
            callback.handleError();
        } else {
            // The ready status is set only on this branch.
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(result);
        }                       
    } //-- prepare
}
