/*
 * Draws an SMS number cell as text with an optional icon and tooltip. A null value reads as not
 * configured, and a Trip shows as a link to the group it belongs to. An SmsSendingNumber shows its
 * description and a status built from two parts, provisioning and verification. Each part becomes
 * pending, success or failed. The worse of the two picks the icon: failed shows a warning, pending
 * shows the pending icon, and two successes show no icon.
 */
package com.norvaza.oms.gui.admin.sms;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.sms.SmsSendingNumber;
import com.norvaza.oms.common.sms.telnyx.TelnyxConstants;
import com.norvaza.oms.gui.OMSClient;

import java.awt.Color;
import java.util.Map;
import java.util.Objects;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.lang.ArrayUtils;

public class SmsNumberStatusRenderer extends DefaultTableCellRenderer {

    protected ImageIcon warningIcon = OMSClient.loadIcon("WARNING_ICON");
    protected ImageIcon pendingIcon = OMSClient.loadIcon("SMS_PROVISIONING_STATUS_PENDING_ICON");
    protected ImageIcon linkIcon = OMSClient.loadIcon("LABEL_LINK_ICON");

    protected final int pendingStatus = 0;
    protected final int successStatus = 1;
    protected final int failedStatus = 2;

    protected ResourceBundle labels = OMSUtil.getGuiLabels();

    public SmsNumberStatusRenderer(Color selectionForegroundColor, Color selectionBackgroundColor) {
        super();
    }

    @Override
    protected void setValue(Object value) {
        // The same renderer component is reused for every cell, so the icon and tooltip from the
        // previous cell are cleared before each value.
        setIcon(null);
        setToolTipText(null);

        if(value == null) {
            setText(labels.getString("SMS_SENDING_NUMBER_NOT_CONFIGURED_LABEL"));
        }
        else if(value instanceof SmsSendingNumber) {
            SmsSendingNumber number = (SmsSendingNumber)value;
            setText(number.getDescription());
            int provisioningStatus = successStatus;
            int verificationStatus = successStatus;

            // Both parts start as success, but a null provisioning status, or one in neither the
            // pending nor the successful list, ends up failed.
            if(number.getProvisioningStatus() != null) {
                if (ArrayUtils.contains(TelnyxConstants.PROVISIONING_PENDING_STATUSES, number.getProvisioningStatus() ))  {
                    provisioningStatus = pendingStatus;
                }
                else if (ArrayUtils.contains(TelnyxConstants.PROVISIONING_SUCCESSFUL_STATUSES, number.getProvisioningStatus())) {
                    provisioningStatus = successStatus;
                }
                else {
                    provisioningStatus = failedStatus;
                }
            }
            else {
                provisioningStatus = failedStatus;
            }

            // Brand and campaign status come from global interactive SMS settings, not from the
            // number, so every 10dlc number shares them and only the assignment status differs per
            // number.
            if(number.getVerificationType() != null && number.getVerificationType().equals("10dlc")) {
                Map smsSettings = OMSClient.getGlobalSettings().getInteractiveSmsSettings();


                String brandStatus = (String)smsSettings.get("10dlcBrandStatus");
                String campaignStatus = (String)smsSettings.get("10dlcCampaignStatus");

                boolean brandFailed = brandStatus != null && brandStatus.equals("REGISTRATION_FAILED");
                // A missing brand, campaign or assignment status counts as pending, not failed.
                boolean brandPending = brandStatus == null || brandStatus.equals("REGISTRATION_PENDING");
                boolean brandSuccessful = brandStatus != null && brandStatus.equals("OK");

                boolean campaignFailed = campaignStatus != null && ArrayUtils.contains(TelnyxConstants.TEN_DLC_VERIFICATION_FAILED_STATUSES,campaignStatus);
                boolean campaignPending = campaignStatus == null || ArrayUtils.contains(TelnyxConstants.TEN_DLC_VERIFICATION_PENDING_STATUSES,campaignStatus);
                boolean campaignSuccessful = ArrayUtils.contains(TelnyxConstants.TEN_DLC_VERIFICATION_SUCCESSFUL_STATUSES,campaignStatus);

                boolean assignmentFailed = Objects.equals(number.getNumberAssignmentStatus(), "FAILED_ASSIGNMENT");
                boolean assignmentPending = number.getNumberAssignmentStatus() == null || number.getNumberAssignmentStatus().equals("PENDING_ASSIGNMENT");
                boolean assignmentSuccessful = Objects.equals(number.getNumberAssignmentStatus(), "ASSIGNED");

                // Order matters: all three must succeed for success, and any single failure wins
                // over pending. Values in none of the known groups end as failed. For example,
                // brand OK, campaign null and assignment ASSIGNED give pending, while brand OK, a
                // failed campaign and a null assignment give failed.
                if(brandSuccessful && campaignSuccessful && assignmentSuccessful) {
                    verificationStatus = successStatus;
                } else if(brandFailed || campaignFailed || assignmentFailed) {
                    verificationStatus = failedStatus;
                } else if(brandPending || campaignPending || assignmentPending) {
                    verificationStatus = pendingStatus;
                } else {
                    verificationStatus = failedStatus;
                }

            }
            else if(number.getVerificationType() != null && number.getVerificationType().equals("toll-free")) {
                // A null toll-free status or one in the pending list is pending; a status in the
                // successful list is success; any other value is failed.
                if(number.getVerificationStatus() != null && !ArrayUtils.contains(TelnyxConstants.TOLL_FREE_VERIFICATION_PENDING_STATUSES,number.getVerificationStatus())) {
                    if(ArrayUtils.contains(TelnyxConstants.TOLL_FREE_VERIFICATION_SUCCESSFUL_STATUSES,number.getVerificationStatus())) {
                        verificationStatus = successStatus;
                    }
                    else {
                        verificationStatus = failedStatus;
                    }
                }
                else {
                    verificationStatus = pendingStatus;
                }
            }
            else if(number.getVerificationType() != null && number.getVerificationType().equals("UK_requirements")) {
                // The provisioned-and-verified flag decides success first. After that, any present
                // status other than errorSendingRequirementsUK counts as still pending, and a null
                // status is failed.
                if(number.isProvisionedAndVerified()) {
                    verificationStatus = successStatus;
                }
               else if((number.getVerificationStatus() != null)
                        && !number.getVerificationStatus().equals("errorSendingRequirementsUK")) {
                   verificationStatus = pendingStatus;
               } else {
                   // todo: how to check that the late request to telnyx failed?
                   verificationStatus = failedStatus;
               }
            }
            else if(number.getVerificationType() != null && number.getVerificationType().equals("none")) {
                verificationStatus = successStatus;
            }
            else {
                // A null or unrecognised verification type fails verification, so the number
                // always shows the warning.
                verificationStatus = failedStatus;
            }

          // show the combined status as icon and tooltip
          if(provisioningStatus == failedStatus || verificationStatus == failedStatus) {
              setIcon(warningIcon);
              setToolTipText(labels.getString("SMS_NUMBER_FAILED_REGISTRATION_LABEL"));
          }
          else if(provisioningStatus == pendingStatus || verificationStatus == pendingStatus) {
              setIcon(pendingIcon);
              setToolTipText(labels.getString("SMS_NUMBER_PENDING_REGISTRATION_LABEL"));
          }
        }
        else if(value instanceof Trip) {
            // A Trip value stands for the group the row belongs to, so its description follows the
            // group-with label next to the link icon.
            setIcon(linkIcon);
            Trip trip = (Trip)value;
            setText(labels.getString("GROUP_WITH_LABEL")+" "+trip.getDescription());
        }
    }

}
