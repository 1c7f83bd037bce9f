/*
 * Sends a list of documents and one workflow status id to the service in a single call, made with
 * the current username. compute returns null on success or the caught exception. prepare restores
 * the ready status and the interface before branching, so both come back after a failure as well.
 * It then hands an exception to the controller or calls resultHandler.handleSuccess with null.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

/**
 * Helper class to update WorkflowStatus property on one or more generic
 * documents.
 * 
 */
class WorkflowStatusUpdateTask extends BackgroundTask {

    final List documents;
    /**
     * This one id is passed with the whole documents list in the same service call.
     */
    final long workflowStatusId;
    final ResultCallback resultHandler;
    final GUIController controller;

    WorkflowStatusUpdateTask(GUIController controller, List documents,
            long workflowStatusId, ResultCallback resultHandler) {
        this.controller = controller;
        this.documents = documents;
        this.workflowStatusId = workflowStatusId;
        this.resultHandler = resultHandler;
    }

    @Override
    public Object compute() {
        try {
            Object result = null;
            controller.omsService.updatePatientDocumentWorkflowStatus(documents,
                    workflowStatusId, controller.currentUser.getUsername());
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
            controller.log.info("Documents successfully updated");
            // The handler receives null, because the service call's outcome carries no data on
            // success.
            resultHandler.handleSuccess(result);
        }
    }
}
