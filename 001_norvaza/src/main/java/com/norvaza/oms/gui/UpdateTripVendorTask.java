/*
 * Changes a trip vendor link's trip, account number and bill-to account number through the
 * service, then swaps the old local entry for a new one built from the new values. The fields
 * carry the new values while dto still holds the old ones, which the duplicate check compares
 * against. The service returns an Integer that becomes the new entry's last constructor argument,
 * and the callback receives the refreshed entries for the new trip and the vendor.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.ClinicVendorInformationDTO;
import com.norvaza.oms.common.exception.persistence.DuplicateItemException;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Updates a trip vendor.
 */
class UpdateTripVendorTask extends BackgroundTask {

    final long tripId;
    final ClinicVendorInformationDTO dto;
    final String accountNumber;
    final String billToAccountNumber;
    final ResultCallback callback;
    final Integer subAccountId;
    final GUIController controller;

    UpdateTripVendorTask(GUIController controller, long tripId, ClinicVendorInformationDTO dto, String accountNumber, String billToAccountNumber, Integer subAccountId, ResultCallback callback) {
        this.controller = controller;
        this.tripId = tripId;
        this.dto = dto;
        this.accountNumber = accountNumber;
        this.billToAccountNumber = billToAccountNumber;
        this.subAccountId = subAccountId;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            List<ClinicVendorInformationDTO>  dtos = controller.globalSettings.getClinicVendorInformationDTO(tripId, dto.getVendorId());
            if (dtos != null) {
                // The scan runs only when something changes: if the trip and both numbers are the
                // same as before, the entry would match itself.
                if (dto.getTripId() != tripId || !StringUtils.equals(dto.getAccountNumber(), accountNumber) || !StringUtils.equals(dto.getBillToAccountNumber(), billToAccountNumber)) {
                    for (ClinicVendorInformationDTO dto2 : dtos) {
                        // Example: moving an entry to a trip whose list for this vendor already
                        // holds account A with bill-to B, with new values A and B, throws
                        // DuplicateItemException.
                        if (StringUtils.equals(dto2.getAccountNumber(), accountNumber)
                                && StringUtils.equals(dto2.getBillToAccountNumber(), billToAccountNumber)) {
                            throw new DuplicateItemException();
                        }
                    }
                }
            }
            return controller.omsService.updateTripVendor(dto, accountNumber, billToAccountNumber, tripId, subAccountId);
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
            controller.globalSettings.getClinicVendorInformationDTOs().remove(dto);
            // The subAccountId field goes in as the fifth constructor argument and the service's
            // Integer result as the sixth.
            ClinicVendorInformationDTO newDto = new ClinicVendorInformationDTO(accountNumber, billToAccountNumber,
                    tripId, dto.getVendorId(), subAccountId, (Integer) result);
            controller.globalSettings.getClinicVendorInformationDTOs().add(newDto);
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(controller.globalSettings.getClinicVendorInformationDTO(tripId, dto.getVendorId()));
        }
    }
}
