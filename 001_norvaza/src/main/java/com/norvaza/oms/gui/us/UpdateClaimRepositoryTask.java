/*
 * Saves a document's repository id on an insurance claim through the service and hands the same
 * document back to the optional callback on success. compute returns the document or the caught
 * exception; prepare re-enables the interface, then shows the exception or resets the status and
 * calls the callback.
 */
package com.norvaza.oms.gui.us;

import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.BackgroundTask;

/**
 * Task for updating the repository id of a claim
 */
class UpdateClaimRepositoryTask extends BackgroundTask {
    final long claimId;
    final GenericDocument document;
    final ResultCallback callback;
    final GUIController_US controller;

    UpdateClaimRepositoryTask(final GUIController_US controller, final long claimId, final GenericDocument document,
                              final ResultCallback callback) {
        this.controller = controller;
        this.claimId = claimId;
        this.document = document;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            controller.omsService.updateInsuranceClaimRepositoryId(claimId, document.getRepositoryID());
            // Returning the document instead of a flag gives the callback the object whose
            // repository id was just stored.
            return document;
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
        Object queryResult = getResult();
        if (queryResult instanceof Exception) {
            controller.handleException((Exception) queryResult);
        } else {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            if (callback != null) {
                callback.handleSuccess(queryResult);
            }
        }
    }
}
