package com.norvaza.oms.gui;

import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultPanel;

/**
 * This task cancels the aid vendor order of a client order and informs the callback if the
 * operation is successful.
 */
class CancelClientAidVendorOrderTask extends BackgroundTask {
    final GUIController controller;
    final ClientOrder order;
    final ResultPanel callback;

    /**
     * Creates a new <code>CancelClientAidVendorOrderTask</code>.
     *
     * @param controller
     *          The <code>GUIController</code> that created this task.
     * @param order
     *          The client order involving aid to be cancelled.
     * @param callback
     *          The callback to be informed of the cancellation result.
     */
    CancelClientAidVendorOrderTask(GUIController controller, ClientOrder order, ResultPanel callback) {
        this.controller = controller;
        this.order = order;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            // The cancellation is recorded against the logged-on user's ID. Success returns null,
            // so any result that is not an Exception means success.
            controller.omsService.cancelClientAidVendorOrder(order.getOrderId(), controller.currentUser.getUserId());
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
        // On failure the callback is not called. On success it receives null, as the cancellation
        // yields no value.
        if (result instanceof Exception) {
            controller.handleException((Exception)result);
        } else {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(null);
        }
    }
}
