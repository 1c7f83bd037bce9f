/*
 * Creates or updates a monthly inventory report through the service and passes the returned value
 * to the callback. Failures are logged instead of being passed to controller.handleException, so
 * the caller's only signal of failure is callback.handleError.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.inventory.MonthlyInventoryReport;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class SaveMonthlyInventoryReportTask extends BackgroundTask {

    final MonthlyInventoryReport report;

    final ResultCallback callback;

    final GUIController controller;

    SaveMonthlyInventoryReportTask(GUIController controller, MonthlyInventoryReport report, ResultCallback callback) {
        super();
        this.controller = controller;
        this.report = report;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            return controller.omsService.createOrUpdateMonthlyInventoryReport(report);
        } catch (Exception exception) {
            return exception;
        }
    }

    @Override
    public void prepare() {
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        if (result instanceof Exception) {
            controller.log.error("Unable to insert monthly inventory report", (Exception) result);
            // handleError is called without the null check that the success branch has, so a null
            // callback is allowed only when the save succeeds.
            callback.handleError();
        } else if (callback != null) {
            callback.handleSuccess(result);
        }
    }
}
