/*
 * Asks the service to delete the insurer identified by vendor id and start and end dates. It then
 * removes the matching entry from the cached list in global settings. Finally it gives the
 * callback that vendor's remaining insurers as filtered by controller.getDate(0L).
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.TripVendorInsurer;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

// Deletes a trip vendor insurer through the service and removes it from the cached list
class DeleteTripVendorInsurerTask extends BackgroundTask {

    final long startDate;

    final long vendorId;

    final long endDate;

    final ResultCallback callback;

    final GUIController controller;

    DeleteTripVendorInsurerTask(GUIController controller, long startDate, long vendorId, long endDate, ResultCallback callback) {
        super();
        this.controller = controller;
        this.startDate = startDate;
        this.vendorId = vendorId;
        this.endDate = endDate;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            controller.omsService.deleteTripVendorInsurer(startDate, vendorId, endDate);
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
            controller.handleException((Exception)result);
            // The callback is called on both paths without a null check, so callers must supply
            // one.
            callback.handleError();
        } else {
            // List.remove matches through equals. This probe has a null name and coverage limit,
            // so it finds the cached entry only if equality rests on vendor id and dates.
            TripVendorInsurer deletedInsurer = new TripVendorInsurer(vendorId, startDate, endDate, null, null);
            controller.globalSettings.getTripVendorInsurers().remove(deletedInsurer);
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(controller.globalSettings.getTripVendorInsurers(controller.getDate(0L), vendorId));
        }
    }
}
