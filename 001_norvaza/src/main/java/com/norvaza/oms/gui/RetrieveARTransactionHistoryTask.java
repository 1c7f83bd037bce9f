/*
 * Retrieves AR transactions and their history for an insurer from the OMS service and hands the
 * result to a result callback as a Map. compute returns either the map or the caught exception.
 * prepare always restores the ready status and the interface before branching on whether the
 * result is an Exception.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.Map;

/**
 * Asynchronous task associated with the retrieval of AR transactions and
 * their history for an {@link Insurer}.
 * Once the information has been retrieved the associated {@link ResultCallback}
 * method is called.
 *
 */
class RetrieveARTransactionHistoryTask extends BackgroundTask {

    
    private final GUIController controller;

    /**
     * Passed to the service unchanged; this class itself places no limits on its values.
     */
    private final int mode;
    
    private final long fromId;
    
    /**
     * Unlike fromId this is a boxed Long, so it may be null, and it is forwarded exactly as given.
     */
    private final Long toId;
    
    private final Insurer insurer;
    
    private final ResultCallback callback;
    
    RetrieveARTransactionHistoryTask(final GUIController controller, final int mode, final long fromId, final Long toId, final Insurer insurer, final ResultCallback cb) {
        this.controller = controller;
        this.mode = mode;
        this.fromId = fromId;
        this.toId = toId;
        this.insurer = insurer;
        callback = cb;
    }
    
    @Override
    public Object compute() {
        try {
            return controller.omsService.retrieveARTransactionAndHistory(mode, fromId, toId, insurer);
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
            // Failures reach only the controller, because the callback has no error path here.
            controller.handleException((Exception) obj);
            
        } else {
            // The cast to Map means a non-null result of another type fails here with a
            // ClassCastException.
            callback.handleSuccess((Map) obj);
        }
    }
}
