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
    /**
     * Passed as-is, so the same task both sets and clears the lock.
     */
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
            // Success yields null, which the callback receives.
            Object result = null;
            controller.service.updatePatientDocumentLockStatus(document, locked,
                    controller.loggedOnUser.getUsername());
            return result;
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        // Runs before the result check, so it also applies after a failure.
        controller.mainFrame.setStatusMessage(controller.messages.getString("READY_STATUS_MESSAGE"));
        controller.setReady(true);
        Object result = getResult();
        if (result instanceof Exception) {
            controller.showError((Exception) result);
        } else {
            controller.logger.info("Document successfully updated");
            resultHandler.handleSuccess(result);
        }
    }
}
