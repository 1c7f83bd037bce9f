/*
 * Sends the insurer to the service together with a new name, start and end dates and coverage
 * limit. On success the cached entry in global settings is swapped for a new insurer with the same
 * vendor id and the new values. The callback then gets that vendor's insurers as filtered by
 * controller.getDate(0L). On failure the cache stays as it was and the callback gets handleError.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.TripVendorInsurer;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

// Updates a trip vendor insurer through the service and replaces it in the cached list
class UpdateTripVendorInsurerTask extends BackgroundTask {

    final TripVendorInsurer insurer;

    final String name;

    final long startDate;

    final long endDate;

    final Integer coverageLimit;

    final ResultCallback callback;

    final GUIController controller;

    UpdateTripVendorInsurerTask(GUIController controller, TripVendorInsurer insurer, String name, long startDate, long endDate, Integer coverageLimit, ResultCallback callback) {
        super();
        this.controller = controller;
        this.insurer = insurer;
        this.name = name;
        this.startDate = startDate;
        this.endDate = endDate;
        this.coverageLimit = coverageLimit;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            controller.omsService.updateTripVendorInsurer(insurer, name, startDate, endDate, coverageLimit);
            return null;
        } catch (Exception exception) {
            return exception;
        }
    }

    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
            callback.handleError();
        } else {
            // The old entry is removed before the replacement is added, so remove works on the
            // list as it stood and cannot hit the new object.
            controller.globalSettings.getTripVendorInsurers().remove(insurer);
            // The vendor id comes from the original insurer; only the name, dates and coverage
            // limit change.
            TripVendorInsurer updatedInsurer = new TripVendorInsurer(insurer.getVendorId(), startDate, endDate, name, coverageLimit);
            controller.globalSettings.getTripVendorInsurers().add(updatedInsurer);
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(controller.globalSettings.getTripVendorInsurers(controller.getDate(0L), insurer.getVendorId()));
        }
    }
}
