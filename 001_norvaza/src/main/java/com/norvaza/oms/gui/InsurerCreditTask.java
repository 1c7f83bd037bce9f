/*
 * Fetches one insurer credit note by insurer and credit id in the background and passes it to a
 * ResultCallback. Any exception is returned as the result, and prepare routes it either to the
 * controller's handler or to the callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
* Encapsulates the task of retrieving a credit note from the server to display to
* the user
*/
class InsurerCreditTask extends BackgroundTask {
    final InsurerID insurerId;
    final long creditId;
    final ResultCallback callback;
    final GUIController controller;

    InsurerCreditTask(GUIController controller, InsurerID insurerId, long creditId, ResultCallback callback) {
        this.controller = controller;
        this.insurerId = insurerId;
        this.creditId = creditId;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            // The insurer id and the primitive credit id go to the service unchanged; a zero id is
            // sent as is.
            return controller.omsService.getInsurerCredit(insurerId, creditId);
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        // The ready status and re-enabling happen before the result is checked, so both apply
        // after a failure as well.
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);

        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        } else {
            // The callback receives the untyped result object and must cast it to the expected
            // credit type itself.
            callback.handleSuccess(result);
        }
    }
}
