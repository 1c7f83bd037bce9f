/*
 * Sets a new integer state on a client ALD through the OMS service and tells a result callback
 * when that has succeeded. compute returns null on success or the caught exception on failure.
 * prepare always restores the ready status and the interface first, then branches on the result.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientALD;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 *
 * Asynchronous task associated with updating a {@link ClientALD} state
 *
 */
class UpdateClientALDStateTask extends BackgroundTask {

    /**
     * The {@link ClientALD} associated with this task.
     */
    private final ClientALD clientALD;
    
    /**
     * The updated state;
     */
    private final int state;
   
    /**
     * The result callback;
     */
    private final ResultCallback callback;
    
    /**
     * Pointer to the associated GUI controller.
     */
    private final GUIController controller;
    
    /**
     * The state value is stored as given and forwarded unchanged to updateClientALDState.
     */
    UpdateClientALDStateTask(final GUIController parentController, final ClientALD ald, final int st, final ResultCallback cb) {
        controller = parentController;
        clientALD = ald;
        state = st;
        callback = cb;
    }
    
    @Override
    public Object compute() {
        try {
            controller.omsService.updateClientALDState(clientALD, state);
            // Null marks success, since prepare treats only an Exception as a failure.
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
            // Only the controller is told of a failure; handleError is not called here.
            controller.handleException((Exception) obj);
            
        } else {
            // handleSuccess receives null, so nothing about the updated ALD is passed back through
            // the callback.
            callback.handleSuccess(null);
        }
    }
}
