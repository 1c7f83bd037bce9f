/*
 * Fetches one page of documents that have a given workflow status, limited to the trips the
 * current user monitors among the configured scheduling locations, and hands the list to the
 * callback. compute returns either the service result or the exception it caught. prepare
 * re-enables the interface and then either reports the exception or sets the ready status and
 * calls handleSuccess.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Swing background task that gets a list of documents associated to a workflow status
 */
class FindDocumentsByWorkflowStatusTask extends BackgroundTask {
    final GUIController controller;
    final long workflowStatusId;
    /**
     * offset and limit go to the service unchanged to page the results.
     */
    final int offset;
    final int limit;
    final ResultCallback callback;

    FindDocumentsByWorkflowStatusTask(GUIController controller, long workflowStatusId, int offset, int limit, ResultCallback callback) {
        this.controller = controller;
        this.workflowStatusId = workflowStatusId;
        this.offset = offset;
        this.limit = limit;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            return controller.omsService.findDocumentsByWorkflowStatus(workflowStatusId,
                    controller.currentUser.getMonitoredTripIds(controller.globalSettings.getSchedulingLocations()), offset, limit);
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
