/*
 * Submits a credit for a credit receiver through the OMS service under the current user. On
 * success it refreshes that receiver's client record before notifying the callback. compute
 * returns either the service result or the caught exception. prepare re-enables the interface in
 * both cases, but it sets the ready status only when the credit was entered.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.Credit;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Asynchronous task associated with the entry of a {@link Credit} to the OMS.
 *
 */
class EnterCreditTask extends BackgroundTask {
    
    private final GUIController controller;
    
    private final Credit credit;
    
    private final CreditReceiver creditReceiver;
    
    /**
     * An optional linked id, passed to enterCredit exactly as given, including null.
     */
    private final Long linkedId;
    
    private final ResultCallback callback;
    
    EnterCreditTask(final GUIController controller, final Credit credit, final CreditReceiver cr, final Long lId, final ResultCallback cb) {
        this.controller = controller;
        this.credit = credit;
        creditReceiver = cr;
        linkedId = lId;
        callback = cb;
    }
    
    @Override
    public Object compute() {
        try {
            // The credit is stamped with the current user's id before submission, and the same
            // user object is also passed to enterCredit. A failure in either step ends up in the
            // returned exception.
            credit.setUserId(controller.getCurrentUser().getUserId());
            return controller.omsService.enterCredit(credit, creditReceiver, controller.getCurrentUser(), linkedId);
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
            callback.handleError();
            
        } else {
            // The ready status is set only on success, so after a failure the status bar keeps its
            // previous message.
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            
            // refresh the display of the credit receiver's client record
            final ClientID key = new ClientID((int) controller.currentBranch.getBranchId(), creditReceiver.getId());
            // The key pairs the current branch id, narrowed to int, with the receiver's id. The
            // refresh is requested before handleSuccess runs.
            controller.omsClient.refreshClient(key, true);
            
            callback.handleSuccess(obj);
        }
    }
}
