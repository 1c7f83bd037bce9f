/*
 * Fetches the unpaid invoices on one insurer account in the background and passes them to a
 * ResultCallback. The insurer id and account id go to the service unchanged. A failure returned by
 * compute is sent to the controller's exception handler instead of the callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
* Encapsulates the task of retrieving unpaid invoices from the server to display to
* the user
*/
class UnpaidInsurerInvoicesTask extends BackgroundTask {
    final InsurerID insurerId;
    final long accountId;
    final ResultCallback callback;
    final GUIController controller;

    UnpaidInsurerInvoicesTask(GUIController controller, InsurerID insurerId, long accountId, ResultCallback callback) {
        this.controller = controller;
        this.insurerId = insurerId;
        this.accountId = accountId;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            // accountId is passed as given, without resolveAccount, unlike
            // InsurerTransactionHistoryTask.
            return controller.omsService.getUnpaidInsurerInvoices(insurerId, accountId);
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        // The ready status appears even on failure because it is set before the result is checked.
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);

        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        } else {
            // The callback receives the untyped result and must cast it to the invoice type it
            // expects.
            callback.handleSuccess(result);
        }
    }
}
