/*
 * Fetches one page of an insurer account's transaction history in the background and passes it to
 * a ResultCallback. The account number is first mapped through the controller's resolveAccount,
 * then sent with paging and filter settings. As in the other tasks, a failure is returned as the
 * result and sent to the controller's handler.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

/**
* Encapsulates the task of retrieving the transaction history for an insurer
* to display to the user
*/
class InsurerTransactionHistoryTask extends BackgroundTask {
    final InsurerID insurerId;
    final long accountId;
    final int startIndex;
    /**
     * A raw List that is stored by reference, so changes the caller makes before compute runs are
     * seen by the query.
     */
    final List filters;
    final boolean includeClosed;
    /**
     * startIndex and maxResults together select the page; for example, 40 and 20 ask for the page
     * that starts at index 40 and holds up to 20 rows.
     */
    final int maxResults;
    final ResultCallback callback;
    final GUIController controller;

    InsurerTransactionHistoryTask(GUIController controller, InsurerID insurerId, long accountId, int startIndex, List filters, boolean includeClosed, int maxResults, ResultCallback callback) {
        this.controller = controller;
        this.insurerId = insurerId;
        this.accountId = accountId;
        this.startIndex = startIndex;
        this.filters = filters;
        this.includeClosed = includeClosed;
        this.maxResults = maxResults;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            // resolveAccount runs inside the try, so a failure to resolve the account is caught
            // and reported the same way as a service failure.
            return controller.omsService.getInsurerTransactionHistory(insurerId, controller.resolveAccount(accountId), startIndex, filters, includeClosed, maxResults);
        } catch (Exception ex) {
            // The exception is returned rather than thrown so that prepare can report it through
            // handleException.
            return ex;
        }
    }

    @Override
    public void prepare() {
    	// The ready message is set before the result is examined, so it appears after errors too.
    	controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);

        Object result = getResult();
        if (result instanceof Exception) {
        	controller.handleException((Exception)result);
        } else {
        	callback.handleSuccess(result);
        }
    }
}
