package com.norvaza.oms.common.us.accounting;

import com.norvaza.oms.common.accounting.ClientPayment;

/**
 * A client payment us, as held by the client and exchanged with the OMS server.
 */
public class ClientPayment_US extends ClientPayment {

    private static final long serialVersionUID = 1L;

    /** The kind of client receivable entry the payment was booked as (null for a plain payment). */
    private Long clientAREntryTypeId;

    private Long claimId;
    private Long publicInsurerId;
    private boolean fromClawback;

    public Long getClaimId() {
        return claimId;
    }

    public Long getPublicInsurerId() {
        return publicInsurerId;
    }

    public boolean isFromClawback() {
        return fromClawback;
    }

    public void setClaimId(Long claimId) {
        this.claimId = claimId;
    }

    public void setPublicInsurerId(Long publicInsurerId) {
        this.publicInsurerId = publicInsurerId;
    }

    public Long getClientAREntryTypeId() {
        return clientAREntryTypeId;
    }
}
