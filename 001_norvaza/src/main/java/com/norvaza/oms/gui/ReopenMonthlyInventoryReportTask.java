/*
 * Reopens a monthly inventory report by id through the service and passes the service's return
 * value to the callback. On failure the exception goes to controller.handleException and the
 * callback is not called.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class ReopenMonthlyInventoryReportTask extends BackgroundTask {

    final long reportId;

    final ResultCallback callback;

    final GUIController controller;

    ReopenMonthlyInventoryReportTask(GUIController controller, long reportId, ResultCallback callback) {
        super();
        this.controller = controller;
        this.reportId = reportId;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            return controller.omsService.reopenMonthlyInventoryReport(reportId);
        } catch (Exception exception) {
            return exception;
        }
    }

    @Override
    public void prepare() {
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        // The callback is used on success without a null check, so callers must pass one.
        if (result instanceof Exception)
            controller.handleException((Exception)result);
        else
            callback.handleSuccess(result);
    }
}
