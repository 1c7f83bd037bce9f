/*
 * Retrieves client ALDs for the two given ids from the OMS service and passes whatever it returns
 * to a result callback. compute returns either that result or the caught exception. prepare always
 * restores the ready status and the interface before branching on the result's type.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * GUI task to retrieve the {@link com.norvaza.oms.common.client.ClientALD}s for the two given id values.
 * Once the task is completed the parent screen is updated as required. 
 *
 */
class FetchClientALDsRangeTask extends BackgroundTask {

    private final GUIController controller;
    
    private final long firstId;
    
    private final long secondId;
    
    private final ResultCallback callback;
    
    FetchClientALDsRangeTask(final GUIController parentController, final long id1, final long id2, final ResultCallback cb) {
        controller = parentController;
        firstId = id1;
        secondId = id2;
        callback = cb;
    }
    
    @Override
    public Object compute() {
        try {
            // Both ids are forwarded in the order given. What range they describe is decided by
            // getClientALDs.
            return controller.omsService.getClientALDs(firstId, secondId);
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
            // Failures go only to the controller, and the callback is not told.
            controller.handleException((Exception) obj);
            
        } else {
            callback.handleSuccess(obj);
        }
    }
}
