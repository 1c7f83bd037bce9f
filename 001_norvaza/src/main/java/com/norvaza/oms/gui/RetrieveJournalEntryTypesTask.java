/*
 * Loads the client journal entry types from omsService and hands them, or the failure, to a
 * ResultCallback. compute never throws an Exception; it returns the caught one, and prepare tells
 * the two cases apart with instanceof.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class RetrieveJournalEntryTypesTask extends BackgroundTask
{
    final ResultCallback callback;
    final GUIController controller; 

    RetrieveJournalEntryTypesTask(GUIController controller, ResultCallback callback)
    {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public Object compute()
    {
        try {
            return controller.omsService.getJournalEntryTypes(); 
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
            // The status message is reset to ready only when the load succeeded.
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(result);
        }                       
    } //-- prepare
}
