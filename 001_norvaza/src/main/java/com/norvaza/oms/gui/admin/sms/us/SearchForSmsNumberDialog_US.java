/*
 * Completes the US flow for a number picked in the search dialog by gathering whatever extra
 * details its type needs before handing it on. Toll-free numbers are marked as in progress and
 * always go through a modal SmsAdditionalDetailsDialog. Other numbers get the 10dlc verification
 * type and need AdditionalDetailsDialog only when no 10dlcBrandId setting exists. At most one of
 * the two detail maps is filled, and both are passed to numberService with the new-number order
 * information.
 */
package com.norvaza.oms.gui.admin.sms.us;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.admin.sms.SearchForSmsNumberDialog;
import com.norvaza.oms.gui.admin.sms.SmsAdditionalDetailsDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Frame;
import java.util.HashMap;

public class SearchForSmsNumberDialog_US extends SearchForSmsNumberDialog {

    public SearchForSmsNumberDialog_US(Frame owner, boolean checkCoverage, ResultCallback resultCallback, Trip trip, boolean tollFree, boolean hostedNumberAvailable) {
        super(owner, checkCoverage, resultCallback, trip, tollFree, hostedNumberAvailable);
    }

    @Override
    public void handleSaveButtonPressed() {
        boolean proceed = true;

        selectedNumber.setProvisioningType("new_number");
        selectedNumber.setVerificationType(selectedNumber.isTollFree() ? "toll-free" : "10dlc");

        HashMap selectedNumberAdditionalDetailsMap = null;
        HashMap selectedNumberTollFreeDetailsMap = null;

        if (selectedNumber.isTollFree()) {
            selectedNumber.setVerificationStatus("In Progress");

            // The dialog is modal, so setVisible returns only after it closes; a cancel or a null
            // result clears proceed and nothing is sent.
            final SmsAdditionalDetailsDialog tollFreeDetailsDialog = new SmsAdditionalDetailsDialog(parentFrame, true, trip, selectedNumber);
            tollFreeDetailsDialog.setVisible(true);

            if (!tollFreeDetailsDialog.isCancelled() && tollFreeDetailsDialog.getResult() != null) {
                selectedNumberTollFreeDetailsMap = tollFreeDetailsDialog.getResult();
            } else {
                proceed = false;
            }
        } else {
            if (gs.getInteractiveSmsSettings().get("10dlcBrandId") == null) {
                // Only need additional information when the 10DLC brand has not been created

                final AdditionalDetailsDialog additionalDetailsDialog = new AdditionalDetailsDialog(parentFrame, true, trip, selectedNumber);
                additionalDetailsDialog.setVisible(true);

                if (!additionalDetailsDialog.isCancelled() && additionalDetailsDialog.getAdditionalDetails() != null) {
                    selectedNumberAdditionalDetailsMap = additionalDetailsDialog.getAdditionalDetails();
                } else {
                    proceed = false;
                }
            }
        }

        if (proceed) {
            HashMap newNumberOrderInformation = getNewNumberOrderInformation();
            numberService.showSmsSendingNumber(selectedNumber, trip.getItemId(), selectedNumberAdditionalDetailsMap, selectedNumberTollFreeDetailsMap, null, newNumberOrderInformation, resultHandler);
        }

        // Runs whether or not provisioning went ahead, so cancelling either details dialog also
        // closes this search dialog.
        closeDialog();
    }
}
