/*
 * Fetches one client record by its ClientID and passes it to an optional result callback. compute
 * returns the client or the caught exception. prepare always re-enables the interface. On failure
 * it hands the exception to the controller, and on success it logs, sets the ready status and
 * calls the callback if one was given.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 *
 * Asynchronous task associated with the provision of
 * the {@link Client} details.
 * Once the client information has been retrieved the associated {@link ResultCallback}
 * method is called.
 *
 */
class FetchClientTask extends BackgroundTask {

    private final GUIController controller;

    private final ClientID clientId;
    
    private final ResultCallback callback;
    
    FetchClientTask(final GUIController controller, final ClientID clientId, final ResultCallback cb) {
        this.controller = controller;
        this.clientId = clientId;
        callback = cb;
    }
    
    @Override
    public Object compute() {
        try {
            // getClient's result is returned as it is, so a null client would reach the success
            // branch.
            return controller.omsService.getClient(clientId);
        }catch (Exception e) {
            return e;
        }
    }
    
    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
        final Object obj = getResult();
        if (obj instanceof Exception) {
            controller.handleException((Exception) obj);
            
        } else {
            // getResult is read again here and cast to Client. It is the same value already
            // checked above.
            final Client client = (Client) getResult();
           
            controller.log.info("Client details successfully retrieved");
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            
            // A null callback is allowed. The client is then fetched only for the log entry and
            // the status update.
            if (callback != null) {
                callback.handleSuccess(client);
            }
        }
    }
}
