/*
 * Updates a client ALD with a new long value through the OMS service and reports the outcome to a
 * result callback. compute returns null on success or the caught exception on failure. prepare
 * restores the ready status and the interface first, then calls handleError or handleSuccess.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientALD;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 *
 * Asynchronous task associated with updating a {@link ClientALD} value
 *
 */
class UpdateClientALDTask extends BackgroundTask {

    /**
     * The {@link ClientALD} associated with this task.
     */
    private final ClientALD clientALD;
    
    /**
     * The updated value;
     */
    private final long newValue;
   
    /**
     * The result callback;
     */
    private final ResultCallback callback;
    
    /**
     * Pointer to the associated GUI controller.
     */
    private final GUIController controller;
    
    UpdateClientALDTask(final GUIController parentController, final ClientALD ald, final long amount, final ResultCallback cb) {
        controller = parentController;
        clientALD = ald;
        // The constructor's amount parameter becomes newValue, which is passed unchanged to
        // updateClientALD.
        newValue = amount;
        callback = cb;
    }
    
    @Override
    public Object compute() {
        try {
            controller.omsService.updateClientALD(clientALD, newValue);
            // Null signals success to prepare, which checks only for an Exception.
            return null;
        }catch (Exception e) {
            return e;
        }
    }
    
    @Override
    public void prepare() {
        
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);
        final Object obj = getResult();
        if (obj instanceof Exception) {
            controller.handleException((Exception) obj);
            // The controller reports the exception before the callback's handleError runs. Success
            // passes null to handleSuccess.
            callback.handleError();
        } else {
            callback.handleSuccess(null);
        }
    }
}
