package com.norvaza.oms.gui;

import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultPanel;

/**
 * This task deletes a <code>ClientOrder</code> in the <i>DRAFT</i> state.
 */
class DeleteDraftClientOrderTask extends BackgroundTask {
    final GUIController controller;
    final ClientOrder order;
    final ResultPanel callback;

    /**
     * Creates a new <code>DeleteDraftClientOrderTask</code>.
     *
     * @param controller
     *          The <code>GUIController</code> that created this task.
     * @param order
     *          The draft client order to be removed.
     * @param callback
     *          The callback to be informed of the deletion result.
     */
    DeleteDraftClientOrderTask(GUIController controller, ClientOrder order, ResultPanel callback) {
        this.controller = controller;
        this.order = order;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            // The deletion is recorded against the logged-on user's ID. Success returns null, so
            // any result that is not an Exception means success.
            controller.omsService.deleteDraftClientOrder(order, controller.currentUser.getUserId());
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
