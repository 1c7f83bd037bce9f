/*
 * Loads the note types from omsService and reports them to a ResultCallback, with compute
 * returning either the list or the caught Exception. prepare enables the interface and sets the
 * ready status before it looks at the result, so both happen on failure too.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class RetrieveNoteTypesTask extends BackgroundTask
{
    final ResultCallback callback;
    final GUIController controller;

    RetrieveNoteTypesTask(GUIController controller, ResultCallback callback)
    {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public Object compute()
    {
        try {
            return controller.omsService.getNoteTypes(); 
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare()
    {
        controller.setInterfaceEnabled(true);
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result); 
            callback.handleError();
        } else {
            // The list goes straight to the callback; no cache is updated.
            callback.handleSuccess(result);
        }                       
    } //-- prepare
}
