/*
 * Finishes the GB flow for a number picked in the search dialog. On save it marks the selected
 * number as a new number with the UK_requirements verification type and the requirementsNotSentUK
 * status. It then hands the number and the new-number order information to numberService, with no
 * additional-detail maps, and closes. The constructor always turns off the toll-free and
 * hosted-number options.
 */
package com.norvaza.oms.gui.admin.sms.gb;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.admin.sms.SearchForSmsNumberDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Frame;
import java.util.HashMap;

public class SearchForSmsNumberDialog_GB extends SearchForSmsNumberDialog {

    public SearchForSmsNumberDialog_GB(Frame owner, boolean checkCoverage, ResultCallback resultCallback, Trip trip, boolean tollFree, boolean hostedNumberAvailable) {
        super(owner, checkCoverage, resultCallback, trip, false, false);
    }

    @Override
    public void handleSaveButtonPressed() {
        boolean proceed = true;

        selectedNumber.setProvisioningType("new_number");

        selectedNumber.setVerificationType("UK_requirements");
        selectedNumber.setVerificationStatus("requirementsNotSentUK");

        if (proceed) {
            HashMap newNumberOrderInformation = getNewNumberOrderInformation();
            numberService.showSmsSendingNumber(selectedNumber, trip.getItemId(), null, null, null, newNumberOrderInformation, resultHandler);
        }

        closeDialog();
    }
}
