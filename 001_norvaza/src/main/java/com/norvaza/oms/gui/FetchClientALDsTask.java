package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * GUI task to retrieve the {@link com.norvaza.oms.common.client.ClientALD}s associated with a particular {@link com.norvaza.oms.common.client.Client} record.
 * Once the task is completed the parent screen is updated as required.
 *
 */
class FetchClientALDsTask extends BackgroundTask {

    
    private final GUIController controller;
    
    private final ClientID clientId;
    
    private final ResultCallback callback;
    
    FetchClientALDsTask(final GUIController parentController, final ClientID id, final ResultCallback cb) {
        controller = parentController;
        clientId = id;
        callback = cb;
    }
    
    @Override
    public Object compute() {
        try {
            return controller.omsService.getClientALDs(clientId);
        }catch (Exception e) {
            return e;
        }
    }
    
    @Override
    public void prepare() {
        
        // Reset before the result is inspected, so the screen recovers after a failure too.
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);
        final Object obj = getResult();
        if (obj instanceof Exception) {
            // On failure the callback is never called.
            controller.handleException((Exception) obj);
            
        } else {
            callback.handleSuccess(obj);
        }
    }
}
