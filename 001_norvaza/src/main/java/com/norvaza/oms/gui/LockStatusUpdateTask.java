/*
 * Sets or clears the locked flag of one patient document on the server and reports the outcome.
 * compute makes the service call with the current username and returns null or the caught
 * exception. prepare restores the ready status and the interface before branching, so both happen
 * on failure too. It then either passes the exception to the controller or calls the success
 * handler.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.document.PatientDocument;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Helper class to update Locked property on a PatientDocument.
 * 
 */
class LockStatusUpdateTask extends BackgroundTask {

    final PatientDocument document;
    final boolean locked;
    final ResultCallback resultHandler;

    final GUIController controller;

    LockStatusUpdateTask(GUIController controller, PatientDocument document,
            boolean locked, ResultCallback resultHandler) {
        this.controller = controller;
        this.document = document;
        this.locked = locked;
        this.resultHandler = resultHandler;
    }

    @Override
    public Object compute() {
        try {
            Object result = null;
            controller.omsService.updatePatientDocumentLockStatus(document, locked,
                    controller.currentUser.getUsername());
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
            // The handler receives null, since compute returns no data on success.
            resultHandler.handleSuccess(result);
        }
    }
}
