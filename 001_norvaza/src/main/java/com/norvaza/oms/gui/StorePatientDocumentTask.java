/*
 * Stores a patient document under the current user's name and, on success, passes the same
 * document object to the callback. The ready status and interface are restored before the result
 * is checked. A failure goes only to the controller's exception handler.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.document.PatientDocument;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Swing background task that stores a patient document
 */
class StorePatientDocumentTask extends BackgroundTask {
    final GUIController controller;
    final PatientDocument document;
    final ResultCallback callback;

    StorePatientDocumentTask(GUIController controller, PatientDocument document, ResultCallback callback) {
        this.controller = controller;
        this.document = document;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            controller.omsService.storePatientDocument(document, controller.currentUser.getUsername());
            // The service return value is not used; the document passed in becomes the result.
            return document;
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
