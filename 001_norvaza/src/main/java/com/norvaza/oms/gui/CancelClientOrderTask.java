package com.norvaza.oms.gui;

import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultPanel;

/**
 * This task cancels a client order and informs the callback if the operation is successful.
 */
class CancelClientOrderTask extends BackgroundTask {
    final GUIController controller;
    final ClientOrder order;
    final ResultPanel callback;

    /**
     * Creates a new <code>CancelClientOrderTask</code>.
     *
     * @param controller
     *          The <code>GUIController</code> that created this task.
     * @param order
     *          The client order to be cancelled.
     * @param callback
     *          The callback to be informed of the cancellation result.
     */
    CancelClientOrderTask(GUIController controller, ClientOrder order, ResultPanel callback) {
        this.controller = controller;
        this.order = order;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            // This goes through the order manager rather than the service. Success returns null,
            // so any result that is not an Exception means success.
            controller.omsController.cancelClientOrder(order);
            return null;
        } catch (Exception ex) {
            return ex;
        }
    }

    @Override
    public void prepare() {
        controller.refreshState(true);

        // Process the service request now
        Object result = getResult();
        // On failure the callback is not told. On success it gets null because there is no value
        // to pass.
        if (result instanceof Exception) {
            controller.handleException((Exception)result);
        } else {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(null);
        }
    }
}
