/*
 * Looks up return orders for the given hearing aid id through the service and passes the result to
 * the callback. On failure the controller handles the exception, but the callback is not called
 * and the status message is left as it was.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.product.HearingAidID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Task to get the return orders for the specified client-aid.
 * 
 */
class RetrieveReturnOrderTask extends BackgroundTask {

    final HearingAidID hearingAidId;
    final ResultCallback callback;
    final GUIController controller;

    RetrieveReturnOrderTask(GUIController controller, HearingAidID hearingAidId, ResultCallback callback) {
        this.controller = controller;
        this.hearingAidId = hearingAidId;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            return controller.omsService.retrieveReturnOrderByClientAidId(this.hearingAidId);
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        } else {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            // The result is handed over as returned by the service, with no cast or check.
            callback.handleSuccess(result);
        }
    }
}
