/*
 * Asks the service for one page of deleted documents for the given documents list, offset and
 * limit, and hands the result to the callback. A caught exception becomes the task result, which
 * prepare reports through the controller without calling the callback. Otherwise the ready status
 * is set and handleSuccess receives the result.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

/**
 * Swing background task that retrieves deleted documents
 */
class RetrieveDeletedDocumentsTask extends BackgroundTask {
    final GUIController controller;
    final List documents;
    final int offset;
    final int limit;
    final ResultCallback callback;

    RetrieveDeletedDocumentsTask(GUIController controller, List documents, int offset, int limit, ResultCallback callback) {
        this.controller = controller;
        this.documents = documents;
        this.offset = offset;
        this.limit = limit;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            return controller.omsService.retrieveDeletedDocuments(documents, offset, limit);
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
