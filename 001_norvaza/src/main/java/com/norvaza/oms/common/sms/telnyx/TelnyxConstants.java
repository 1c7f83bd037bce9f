package com.norvaza.oms.common.sms.telnyx;

import java.io.Serializable;

/**
 * A telnyx constants, as held by the client and exchanged with the OMS server.
 */
public class TelnyxConstants implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String PROVISIONING_PENDING_STATUSES = "provisioning_pending_statuses";
    public static final String PROVISIONING_SUCCESSFUL_STATUSES = "provisioning_successful_statuses";
    public static final String TEN_DLC_VERIFICATION_FAILED_STATUSES = "ten_dlc_verification_failed_statuses";
    public static final String TEN_DLC_VERIFICATION_PENDING_STATUSES = "ten_dlc_verification_pending_statuses";
    public static final String TEN_DLC_VERIFICATION_SUCCESSFUL_STATUSES = "ten_dlc_verification_successful_statuses";
    public static final String TOLL_FREE_VERIFICATION_PENDING_STATUSES = "toll_free_verification_pending_statuses";
    public static final String TOLL_FREE_VERIFICATION_SUCCESSFUL_STATUSES = "toll_free_verification_successful_statuses";
}
