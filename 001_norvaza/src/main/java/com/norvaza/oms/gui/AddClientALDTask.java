package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientALD;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 *
 * Asynchronous task associated with the addition of a new {@link ClientALD} for a client.
 *
 */
class AddClientALDTask extends BackgroundTask {

    /**
     * The {@link ClientID} associated with this task.
     */
    private final ClientID clientId;
    
    /**
     * The {@link ClientALD} associated with this task.
     */
    private final ClientALD clientALD;
    
    /**
     * The result callback;
     */
    private final ResultCallback callback;
    
    
    /**
     * Pointer to the associated GUI controller.
     */
    private final GUIController controller;
    
    AddClientALDTask(final GUIController parentController, final ClientID clientId, final ClientALD ald, final ResultCallback cb) {
        controller = parentController;
        this.clientId = clientId;
        clientALD = ald;
        callback = cb;
    }
    
    @Override
    public Object compute() {
        try {
            controller.omsService.addClientALD(clientId, clientALD);
            // The callback receives the ALD instance given to the constructor; nothing from the
            // server call is used.
            return clientALD;
        }catch (Exception e) {
            // Failures come back as the result; prepare tells them apart by type.
            return e;
        }
    }
    
    @Override
    public void prepare() {
        
        // Reset first so the interface recovers on failure too.
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);
        final Object obj = getResult();
        if (obj instanceof Exception) {
            controller.handleException((Exception) obj);
            // Failure also reaches the callback, after the error has been reported.
            callback.handleError();
        } else {
            callback.handleSuccess(obj);
        }
    }
}
