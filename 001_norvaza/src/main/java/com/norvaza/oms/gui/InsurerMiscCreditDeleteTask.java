/*
 * Deletes an insurer miscellaneous credit through the OMS service on behalf of the current user;
 * compute returns the credit or the exception, and prepare restores the status bar and interface,
 * then passes an exception to the controller or the credit to the callback's success handler.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.InsurerMiscCredit;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class InsurerMiscCreditDeleteTask extends BackgroundTask {

    final InsurerMiscCredit credit;
    final ResultCallback callback;
    final GUIController controller;

    InsurerMiscCreditDeleteTask(GUIController controller, InsurerMiscCredit credit, ResultCallback callback) {
        this.controller = controller;
        this.credit = credit;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            controller.omsService.deleteInsurerMiscCredit(credit, controller.getCurrentUser());

            // Returning the credit itself lets prepare hand it to handleSuccess.
            return credit;
        } catch (Exception e) {
            // Returned, not thrown, so prepare can tell failure from success by type.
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
        } else {
            callback.handleSuccess(result);
        }
    }
}
