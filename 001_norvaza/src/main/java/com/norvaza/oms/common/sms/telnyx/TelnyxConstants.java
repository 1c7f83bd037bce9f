package com.norvaza.oms.common.sms.telnyx;

/**
 * Statuses the SMS number provider reports for a sending number: its provisioning, and the
 * verification of its 10DLC campaign or toll-free use.
 */
public final class TelnyxConstants {

    public static final String[] PROVISIONING_PENDING_STATUSES = {"pending", "purchase-pending", "port-pending"};

    public static final String[] PROVISIONING_SUCCESSFUL_STATUSES = {"success", "active"};

    public static final String[] TEN_DLC_VERIFICATION_PENDING_STATUSES = {"TCR_PENDING", "TCR_ACCEPTED", "TELNYX_PENDING",
            "MNO_PENDING"};

    public static final String[] TEN_DLC_VERIFICATION_SUCCESSFUL_STATUSES = {"TELNYX_ACCEPTED", "MNO_ACCEPTED"};

    public static final String[] TEN_DLC_VERIFICATION_FAILED_STATUSES = {"TCR_FAILED", "TELNYX_FAILED", "MNO_REJECTED"};

    public static final String[] TOLL_FREE_VERIFICATION_PENDING_STATUSES = {"In Progress", "Waiting For Vendor",
            "Waiting For Customer"};

    public static final String[] TOLL_FREE_VERIFICATION_SUCCESSFUL_STATUSES = {"Verified"};

    private TelnyxConstants() {
    }
}
