/*
 * Fetches a page of outbound faxes for an owner and passes the result to the callback. On failure
 * the exception goes to the controller's handler and the callback is not called; on success the
 * ready status is set first.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Swing background task that retrieves outbound faxes
 */
class RetrieveOutboundFaxesTask extends BackgroundTask {
    final GUIController controller;
    final long ownerId;
    /**
     * includeSent, offset and limit are passed to the service unchanged.
     */
    final boolean includeSent;
    final int offset;
    final int limit;
    final ResultCallback callback;

    RetrieveOutboundFaxesTask(GUIController controller, long ownerId, boolean includeSent, int offset, int limit, ResultCallback callback) {
        this.controller = controller;
        this.ownerId = ownerId;
        this.includeSent = includeSent;
        this.offset = offset;
        this.limit = limit;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            return controller.omsService.retrieveOutboundFaxes(ownerId, includeSent, offset, limit);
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
