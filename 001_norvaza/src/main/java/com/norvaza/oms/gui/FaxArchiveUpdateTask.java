/*
 * Sets the archived flag on a list of fax documents through the service, then reports back.
 * compute makes one call for the whole list under the current user's id. prepare resets the status
 * and the interface first. It then either hands the exception to the controller or calls
 * resultHandler.handleSuccess with the null result.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

class FaxArchiveUpdateTask extends BackgroundTask {

    final List documents;
    final boolean archived;
    final ResultCallback resultHandler;

    final GUIController controller;

    FaxArchiveUpdateTask(GUIController controller, List documents,
            boolean archived, ResultCallback resultHandler) {
        this.controller = controller;
        this.documents = documents;
        this.archived = archived;
        this.resultHandler = resultHandler;
    }

    @Override
    public Object compute() {
        try {
            Object result = null;
            controller.omsService.updateFaxArchivedStatus(documents, controller.currentUser.getUserId(),
                    archived);
            // Always null on success, so the success handler receives no data.
            return result;
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        // Status and interface are reset before the branch, so both are restored after a failure
        // as well.
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        } else {
            controller.log.info("Documents successfully updated");
            resultHandler.handleSuccess(result);
        }
    }
}
