/*
 * Records an insurance clawback against a client payment through the service, then refreshes that
 * client in the GUI on success. compute sends the payment, journal entry, amount and current user
 * id to the service and returns null or the caught exception. prepare treats getResult() as that
 * outcome: it re-enables the interface, then either shows the exception or resets the status,
 * refreshes the client and notifies the optional callback.
 */
package com.norvaza.oms.gui.us;

import com.norvaza.oms.common.accounting.ClientARJournalEntry;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.us.accounting.ClientPayment_US;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.BackgroundTask;

import java.math.BigDecimal;

class ClawbackTask extends BackgroundTask {
    final ClientPayment_US payment;
    final ClientARJournalEntry journalEntry;
    final BigDecimal amount;
    final long clientNumber;
    final ResultCallback callback;
    final GUIController_US controller;

    ClawbackTask(final GUIController_US controller, final ClientPayment_US payment, final ClientARJournalEntry journalEntry,
                 final BigDecimal amount, final long clientNumber, final ResultCallback callback) {
        this.controller = controller;
        this.payment = payment;
        this.journalEntry = journalEntry;
        this.amount = amount;
        this.clientNumber = clientNumber;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            controller.omsService.createInsuranceClawback(payment, journalEntry, amount, controller.getCurrentUser().getUserId());
        } catch (Exception e) {
            // Returning the exception instead of throwing it lets prepare tell the two outcomes
            // apart, since a null result means the clawback call completed.
            return e;
        }
        return null;
    }

    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
        Object queryResult = getResult();
        if (queryResult instanceof Exception) {
            controller.handleException((Exception) queryResult);
        } else {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            // The client id is rebuilt from the logged-in user's branch, narrowed to int for the
            // ClientID constructor, and the stored client number, so the refresh targets that
            // number within the current branch.
            final ClientID clientID = new ClientID((int) controller.currentUser.getBranchId(), clientNumber);
            controller.omsClient.refreshClient(clientID, true);
            // The callback is optional and receives null because the clawback produces no value to
            // pass on.
            if (callback != null) {
                callback.handleSuccess(null);
            }
        }
    }
}
