/*
 * Loads the scheduling configuration from omsService and delivers it to a ResultCallback. compute
 * turns any Exception into its return value; prepare enables the interface and then either reports
 * the exception and calls handleError, or sets the ready status and calls handleSuccess with the
 * configuration.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Background task for retrieving scheduling configuration.
 */
class RetrieveSchedulingConfigurationTask extends BackgroundTask
{
    final ResultCallback callback;
    final GUIController controller;

    /**
     * Construct a RetrieveSchedulingConfigurationTask.
     */
    RetrieveSchedulingConfigurationTask(GUIController controller, ResultCallback callback)
    {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public Object compute()
    {
        try {
            return controller.omsService.retrieveSchedulingConfiguration(); 
        } catch (Exception e) {
            return e;
        }
    }
    
    @Override
    public void prepare()
    {
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result); 
            callback.handleError();
        } else {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            // The configuration is passed on as returned; this task does not store it in the
            // cached settings.
            callback.handleSuccess(result);
        }                       
    } //-- prepare
}
