package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

/**
 *
 * Asynchronous task associated with the addition of multiple client ALDs for a client.
 *
 */
class AddClientALDsTask extends BackgroundTask {

    /**
     * The {@link ClientID} associated with this task.
     */
    private final ClientID clientId;
    
    /**
     * The client ALDs associated with this task.
     */
    private final List clientALDs;
    
    /**
     * The result callback;
     */
    private final ResultCallback callback;
    
    
    /**
     * Pointer to the associated GUI controller.
     */
    private final GUIController controller;
    
    /**
     * Only the reference is stored, so if the caller changes the list before compute runs, the
     * changed contents are sent.
     */
    AddClientALDsTask(final GUIController parentController, final ClientID clientId, final List alds, final ResultCallback cb) {
        controller = parentController;
        this.clientId = clientId;
        clientALDs = alds;
        callback = cb;
    }
    
    @Override
    public Object compute() {
        try {
            controller.omsService.addClientALDs(clientId, clientALDs);
            // The callback receives the same list passed to the constructor.
            return clientALDs;
        }catch (Exception e) {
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
            // On failure the callback is not called.
            controller.handleException((Exception) obj);
        } else {
            callback.handleSuccess(obj);
        }
    }
}
