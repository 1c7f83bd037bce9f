/*
 * Provisions an existing telephone number as a US hosted SMS sending number. On save it builds a
 * new SmsSendingNumber from the typed number. It then either marks the number as a toll-free
 * verification in progress or, when no 10dlcBrandId setting exists, collects business details
 * through a modal AdditionalDetailsDialog. A cancelled details dialog stops provisioning;
 * otherwise the number, any details and the hosted order information go to provisioningService.
 */
package com.norvaza.oms.gui.admin.sms.us;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.sms.SmsSendingNumber;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.sms.ProvisionNewHostedNumberDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Frame;
import java.util.HashMap;

public class ProvisionNewHostedNumberDialog_US extends ProvisionNewHostedNumberDialog {

    public ProvisionNewHostedNumberDialog_US(Frame owner, boolean checkCoverage, ResultCallback resultCallback, Trip trip, boolean isReupload) {
        super(owner, checkCoverage, resultCallback, trip, isReupload);
    }

    @Override
    public void handleSaveButtonPressed() {
        boolean proceed = true;

        SmsSendingNumber smsSendingNumber = new SmsSendingNumber();

        // The number is +, the country code and the result of getTelephoneNumber on the trimmed
        // field; country code 1 with 5551234567 gives +15551234567.
        smsSendingNumber.setProvisionedNumber(

                "+"
                        + OMSClient.getGlobalSettings().getCountryCode()
                        + OMSUtil.getTelephoneNumber(true, telephoneNumberField.getText().trim()));

        smsSendingNumber.setCountryCode("+" + OMSClient.getGlobalSettings().getCountryCode());
        smsSendingNumber.setProvisioningType("hosted_number");

        smsSendingNumber.setVerificationType(smsSendingNumber.isTollFree() ? "toll-free" : "10dlc");

        HashMap additionalDetailsMap = null;

        if (smsSendingNumber.isTollFree()) {
            smsSendingNumber.setVerificationStatus("In Progress");
        } else {
            if (gs.getInteractiveSmsSettings().get("10dlcBrandId") == null) {
                // Only need additional information when the 10DLC brand has not been created

                final AdditionalDetailsDialog additionalDetailsDialog = new AdditionalDetailsDialog(ownerFrame, true, trip, smsSendingNumber);
                additionalDetailsDialog.setVisible(true);

                if (!additionalDetailsDialog.isCancelled() && additionalDetailsDialog.getAdditionalDetails() != null) {
                    additionalDetailsMap = additionalDetailsDialog.getAdditionalDetails();
                } else {
                    proceed = false;
                }
            }
        }

        if (proceed) {
            HashMap hostedNumberOrderInformation = getHostedNumberOrderInformation();
            // An empty order map returns before closeDialog, so this dialog stays open and nothing
            // is sent.
            if (hostedNumberOrderInformation.isEmpty()) {
                return;
            }
            provisioningService.showSmsSendingNumber(smsSendingNumber, trip.getItemId(), additionalDetailsMap, null, hostedNumberOrderInformation, null, configurationPanel);
        }

        // Also reached after a cancelled details dialog, so cancelling closes this dialog without
        // provisioning anything.
        closeDialog();
    }
}
