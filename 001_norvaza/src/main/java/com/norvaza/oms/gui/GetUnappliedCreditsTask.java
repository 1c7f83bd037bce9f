/*
 * Fetches a client's unapplied credits, passing includeAll through to the service, and hands the
 * result to the callback. prepare sets the ready status and re-enables the interface before
 * looking at the result, so both happen even when compute failed. A failure is reported only
 * through the controller, with no callback call.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Swing background task that gets unapplied credits
 */
class GetUnappliedCreditsTask extends BackgroundTask {
    final GUIController controller;
    final long clientId;
    final boolean includeAll;
    final ResultCallback callback;

    GetUnappliedCreditsTask(GUIController controller, long clientId, boolean includeAll, ResultCallback callback) {
        this.controller = controller;
        this.clientId = clientId;
        this.includeAll = includeAll;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            return controller.omsService.getUnappliedClientCredits(clientId, includeAll);
        } catch (Exception ex) {
            return ex;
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
