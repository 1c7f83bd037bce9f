/*
 * Deletes a trip vendor link on the service by trip, vendor and sub-account ids, then removes the
 * matching entry from the locally held list and hands the callback a fresh lookup for the vendor.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.ClinicVendorInformationDTO;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Deletes a trip vendor.
 */
class DeleteTripVendorTask extends BackgroundTask {

    final long tripId;
    final long vendorId;
    final int subAccountId;
    final ResultCallback callback;
    final GUIController controller;

    DeleteTripVendorTask(GUIController controller, long tripId, long vendorId, int subAccountId, ResultCallback callback) {
        this.controller = controller;
        this.tripId = tripId;
        this.vendorId = vendorId;
        this.subAccountId = subAccountId;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            controller.omsService.deleteTripVendor(tripId, vendorId, subAccountId);
            return null;
        } catch (Exception e) {
            return e;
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
            // A probe dto with null account numbers and a null fifth argument is passed to remove,
            // so an entry is removed only if the dto's equality ignores those fields.
            ClinicVendorInformationDTO dto = new ClinicVendorInformationDTO(null, null, tripId, vendorId, null, subAccountId);
            controller.globalSettings.getClinicVendorInformationDTOs().remove(dto);
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            // The lookup uses controller.resolveTripId(0L) rather than the task's tripId.
            callback.handleSuccess(controller.globalSettings.getClinicVendorInformationDTO(controller.resolveTripId(0L), vendorId));
        }
    }
}
