/*
 * Creates a trip vendor link through the service unless the locally held list already has an entry
 * for the same trip and vendor with equal account and bill-to account numbers. On success the
 * sub-account id returned by the service is set on the dto, the dto is appended to the local list,
 * and the callback receives the refreshed entries for that trip and vendor.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.ClinicVendorInformationDTO;
import com.norvaza.oms.common.exception.persistence.DuplicateItemException;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Adds a vendor to a trip.
 */
class AddTripVendorTask extends BackgroundTask {

    final ClinicVendorInformationDTO dto;
    final ResultCallback callback;
    final GUIController controller;

    AddTripVendorTask(GUIController controller, ClinicVendorInformationDTO dto, ResultCallback callback) {
        this.controller = controller;
        this.dto = dto;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            List<ClinicVendorInformationDTO> dtos = controller.globalSettings.getClinicVendorInformationDTO(dto.getTripId(), dto.getVendorId());
            // A null list means no entry exists yet for this trip and vendor, so no duplicate
            // check is made.
            if (dtos != null) {
                for (ClinicVendorInformationDTO dto2 : dtos) {
                    // StringUtils.equals treats two nulls as equal, so an entry with both numbers
                    // null matches a new one with both null.
                    if (StringUtils.equals(dto2.getAccountNumber(), dto.getAccountNumber())
                            && StringUtils.equals(dto2.getBillToAccountNumber(), dto.getBillToAccountNumber())) {
                        throw new DuplicateItemException();
                    }
                }
            }
            return controller.omsService.createTripVendor(dto);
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
            // The cast requires createTripVendor to have returned an Integer.
            dto.setSubAccountId((Integer) result);
            controller.globalSettings.getClinicVendorInformationDTOs().add(dto);
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            // The callback gets a fresh lookup for the dto's own trip and vendor.
            callback.handleSuccess(controller.globalSettings.getClinicVendorInformationDTO(dto.getTripId(), dto.getVendorId()));
        }
    }
}
