/*
 * Sends a new insurer to the service. On success the insurer is appended to the cached insurer
 * list in global settings, and the callback gets that vendor's insurers as filtered by
 * controller.getDate(0L). On failure the cache is not touched and the callback gets handleError.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.TripVendorInsurer;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

// Creates a trip vendor insurer through the service and adds it to the cached list
class CreateTripVendorInsurerTask extends BackgroundTask {

    final TripVendorInsurer insurer;

    final ResultCallback callback;

    final GUIController controller;

    CreateTripVendorInsurerTask(GUIController controller, TripVendorInsurer insurer, ResultCallback callback) {
        super();
        this.controller = controller;
        this.insurer = insurer;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            controller.omsService.createTripVendorInsurer(insurer);
            return null;
        } catch (Exception exception) {
            return exception;
        }
    }

    @Override
    public void prepare() {
        // The interface is re-enabled on both paths, before the outcome is examined.
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception)result);
            callback.handleError();
        } else {
            // The cache changes only after the service call returned without an exception, so a
            // failed create adds nothing to it.
            controller.globalSettings.getTripVendorInsurers().add(insurer);
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(controller.globalSettings.getTripVendorInsurers(controller.getDate(0L), insurer.getVendorId()));
        }
    }
}
