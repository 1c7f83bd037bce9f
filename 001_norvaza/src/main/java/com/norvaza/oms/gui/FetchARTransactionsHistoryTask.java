/*
 * Fetches the AR transaction history for an insurer and a given transaction from the OMS service,
 * then hands it to a result callback as a List. compute returns the history or the caught
 * exception. prepare restores the ready status and the interface, then branches on whether the
 * result is an Exception.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

class FetchARTransactionsHistoryTask extends BackgroundTask {

    /**
     * The {@link InsurerID} associated with this task.
     */
    private final InsurerID insurerId;
    
    /**
     * The {@link ARTransaction} associated with this task.
     */
    private final ARTransaction arTransaction;
    
    /**
     * The result callback;
     */
    private final ResultCallback callback;
    
    
    /**
     * Pointer to the associated GUI controller.
     */
    private final GUIController controller;
    
    FetchARTransactionsHistoryTask(final GUIController parentController, final InsurerID insurerId, final ARTransaction trans, final ResultCallback cb) {
        controller = parentController;
        this.insurerId = insurerId;
        arTransaction = trans;
        callback = cb;
    }
    
    @Override
    public Object compute() {
        try {
            // Both the insurer id and the transaction are passed to getARTransactionsHistory
            // unchanged.
            return controller.omsService.getARTransactionsHistory(insurerId, arTransaction);
        }catch (final Exception e) {
            return e;
        }
    }
    
    @Override
    public void prepare() {
        
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);
        final Object obj = getResult();
        if (obj instanceof Exception) {
            // Only the controller hears of a failure, because this task never calls the callback's
            // handleError.
            controller.handleException((Exception) obj);
            
        } else {
            // The cast to List means a non-null result that is not a List fails here with a
            // ClassCastException.
            callback.handleSuccess((List) obj);
        }
    }
}
