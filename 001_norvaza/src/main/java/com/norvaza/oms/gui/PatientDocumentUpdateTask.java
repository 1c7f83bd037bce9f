/*
 * Saves an edited patient document's properties through the service and reports back. compute
 * performs the update with the current username and returns null or the caught exception. prepare
 * restores the ready status and re-enables the interface before looking at the result. It then
 * passes a failure to the controller or calls resultHandler with the null result.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.document.PatientDocument;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Helper class to update an edited PatientDocument.
 * 
 */
class PatientDocumentUpdateTask extends BackgroundTask {

    final PatientDocument document;
    final ResultCallback resultHandler;
    final GUIController controller;

    PatientDocumentUpdateTask(GUIController controller, PatientDocument document,
            ResultCallback resultHandler) {
        this.controller = controller;
        this.document = document;
        this.resultHandler = resultHandler;
    }

    @Override
    public Object compute() {
        try {
            Object result = null;
            controller.omsService.updatePatientDocumentProperties(
                            document, controller.currentUser.getUsername());
            // Null on success, so the handler learns only that the save finished.
            return result;
        } catch (Exception e) {
            return e;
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
            controller.log.info("Document successfully updated");
            resultHandler.handleSuccess(result);
        }
    }
}
