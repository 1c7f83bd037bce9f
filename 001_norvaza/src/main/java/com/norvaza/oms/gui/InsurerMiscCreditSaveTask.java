/*
 * Saves an insurer miscellaneous credit together with a list of credits through the OMS service,
 * stamped with the current user's ID; prepare restores the status bar and interface, then on
 * failure reports the exception to the controller and calls the callback's error handler,
 * otherwise its success handler.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.InsurerMiscCredit;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

class InsurerMiscCreditSaveTask extends BackgroundTask {

    final InsurerMiscCredit credit;
    final List credits;
    final ResultCallback callback;
    final GUIController controller;

    InsurerMiscCreditSaveTask(
            GUIController controller, InsurerMiscCredit credit, List credits, ResultCallback callback) {
        this.controller = controller;
        this.credit = credit;
        this.credits = credits;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            // The user ID is set on the credit before the update, so the saved record carries it.
            credit.setUserId(controller.getCurrentUser().getUserId());
            controller.omsService.updateInsurerMiscCredit(credit, credits);

            // Success yields null, so handleSuccess receives null rather than the credit.
            return null;
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
            // After the controller reports the exception, the callback is told of the failure as
            // well.
            callback.handleError();
        } else {
            callback.handleSuccess(result);
        }
    }
}
