package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * This task loads the list of forms requests.
 */
class LoadFormsRequestsTask extends BackgroundTask {
    final GUIController controller;
    final ResultCallback callback;

    /**
     * Creates a new <code>LoadFormsRequestsTask</code>.
     *
     * @param controller
     *          The <code>GUIController</code> that created this task.
     * @param callback
     *          The callback to be informed when the requests have been retrieved.
     */
    LoadFormsRequestsTask(GUIController controller, ResultCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            // Requests are retrieved with the criteria the controller builds for 0L. The returned
            // value goes unchanged to the callback.
            return controller.omsService.retrieveFormsRequests(controller.getFormsRequestCriteria(0L));
        } catch (Exception ex) {
            return ex;
        }
    }

    @Override
    public void prepare() {
        controller.refreshState(true);

        // Process the service request now
        Object result = getResult();
        // On failure the controller reports the exception first, and then the callback gets
        // handleError.
        if (result instanceof Exception) {
            controller.handleException((Exception)result);
            callback.handleError();
        } else {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(result);
        }
    }

}
