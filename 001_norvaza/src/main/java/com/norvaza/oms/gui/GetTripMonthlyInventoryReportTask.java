/*
 * Requests the trip monthly inventory report for one location between a start and end date,
 * including closed entries when includeClosed is set. It hands the service's result to the
 * callback. Failures go only to controller.handleException.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class GetTripMonthlyInventoryReportTask extends BackgroundTask {

    final long locationId;

    final long startDate;

    final long endDate;

    final boolean includeClosed;

    final ResultCallback callback;

    final GUIController controller;

    GetTripMonthlyInventoryReportTask(GUIController controller, long locationId, long startDate, long endDate, boolean includeClosed, ResultCallback callback) {
        super();
        this.controller = controller;
        this.locationId = locationId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.includeClosed = includeClosed;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            return controller.omsService.getTripMonthlyInventoryReportByDate(locationId, startDate, endDate, includeClosed);
        } catch (Exception exception) {
            return exception;
        }
    }

    @Override
    public void prepare() {
        // Status and interface are restored before the result is examined, so both are reset on
        // either path.
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        // On success the callback is called without a null check, so it must not be null.
        if (result instanceof Exception)
            controller.handleException((Exception)result);
        else
            callback.handleSuccess(result);
    }
}
