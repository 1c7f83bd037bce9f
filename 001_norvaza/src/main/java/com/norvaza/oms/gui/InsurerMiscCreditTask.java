/*
 * Fetches one miscellaneous insurer credit by insurer and credit id in the background and hands it
 * to a ResultCallback. Exceptions raised during the fetch become the result, and prepare sends
 * them to the controller instead of the callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
* Encapsulates the task of retrieving a miscellaneous credit from the server to display to
* the user
*/
class InsurerMiscCreditTask extends BackgroundTask {
    final InsurerID insurerId;
    final long creditId;
    final ResultCallback callback;
    final GUIController controller;

    InsurerMiscCreditTask(GUIController controller, InsurerID insurerId, long creditId, ResultCallback callback) {
        this.controller = controller;
        this.insurerId = insurerId;
        this.creditId = creditId;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            // Calls getInsurerMiscCredit rather than getInsurerCredit, so the same id pair is
            // looked up among miscellaneous credits.
            return controller.omsService.getInsurerMiscCredit(insurerId, creditId);
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        // The ready status message is set first, so it shows even when the branch below reports an
        // error.
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);

        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        } else {
            // Only non-Exception results reach the callback; a null result from the service would
            // also arrive here as null.
            callback.handleSuccess(result);
        }
    }
}
