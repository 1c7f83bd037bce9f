/*
 * Restores deleted patient documents for a list of ids through the OMS service, recording the
 * current user's id. compute returns null on success, or the exception it catches. prepare always
 * restores the ready status and re-enables the interface. It then reports the exception, or calls
 * handleSuccess, which receives null.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

@SuppressWarnings({
        "rawtypes", "unchecked"
})
class UndeleteDocumentsTask extends BackgroundTask {

    private final List documentIds;
    private final ResultCallback callback;
    final GUIController controller;

    UndeleteDocumentsTask(final GUIController controller, final List documentIds, final ResultCallback callback) {
        this.controller = controller;
        this.documentIds = documentIds;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            controller.omsService.undeletePatientDocuments(documentIds, controller.currentUser.getUserId());
        } catch (final Exception e) {
            return e;
        }
        return null;
    }

    @Override
    public void prepare() {
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);
        final Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        }
        else {
            // The callback is called without a null check, so a callback must always be supplied.
            callback.handleSuccess(result);
        }
    }
}
