/*
 * Fetches the documents of one patient and passes the result to the callback. A caught exception
 * becomes the task result, which prepare reports through the controller with no callback call. On
 * success the ready status is set before handleSuccess.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Swing background task that retrieves a list of patient documents
 */
class RetrievePatientDocumentsTask extends BackgroundTask {
    final GUIController controller;
    final long patientId;
    /**
     * Passed to the service unchanged to choose whether archived documents are included.
     */
    final boolean includeArchived;
    final ResultCallback callback;

    RetrievePatientDocumentsTask(GUIController controller, long patientId, boolean includeArchived, ResultCallback callback) {
        this.controller = controller;
        this.patientId = patientId;
        this.includeArchived = includeArchived;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            return controller.omsService.retrievePatientDocuments(patientId, includeArchived);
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
