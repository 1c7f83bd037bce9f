/*
 * Fetches one return order by its numeric ID and passes it to the callback. On failure the
 * exception goes to the controller's handler and the callback is not called; on success the ready
 * status is set before handleSuccess.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.returns.ReturnOrderID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Swing background task that gets a return order
 */
class GetReturnOrderTask extends BackgroundTask {
    final GUIController controller;
    final long returnOrderId;
    final ResultCallback callback;

    GetReturnOrderTask(GUIController controller, long returnOrderId, ResultCallback callback) {
        this.controller = controller;
        this.returnOrderId = returnOrderId;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            // The plain long is wrapped in a ReturnOrderID here, so callers pass only the number.
            return controller.omsService.getReturnOrder(new ReturnOrderID(returnOrderId));
        } catch (Exception ex) {
            return ex;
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
            callback.handleSuccess(result);
        }
    }
}
