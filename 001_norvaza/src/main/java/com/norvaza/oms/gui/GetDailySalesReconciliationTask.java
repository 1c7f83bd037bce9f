/*
 * Fetches the daily sales reconciliation for one location and date through the service cast to
 * LUCService, and passes whatever it returns to the callback. compute returns a caught exception,
 * which is then reported through the controller and never reaches the callback. A null callback is
 * skipped.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.service.luc.LUCService;

import hirondelle.date4j.DateTime;

class GetDailySalesReconciliationTask extends BackgroundTask {

    final long locationId;

    final DateTime date;

    final ResultCallback callback;

    final GUIController controller;

    GetDailySalesReconciliationTask(GUIController controller, long locationId, DateTime date, ResultCallback callback) {
        super();
        this.controller = controller;
        this.locationId = locationId;
        this.date = date;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            // A service that is not an LUCService fails here with a ClassCastException, which is
            // caught and returned like any other failure.
            return ((LUCService) controller.omsService).getDailySalesReconciliation(locationId, date);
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
            controller.handleException((Exception)result);
        } else if (callback != null) {
            callback.handleSuccess(result);
        }
    }
}
