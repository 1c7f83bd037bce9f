package com.norvaza.oms.common.us.accounting;

import com.norvaza.oms.common.accounting.ClientPayment;
import java.util.Date;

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
    private String accountingID;
    private String clientName;
    private Long excludedById;
    private Date transactionDate;
    private Long transactionId;
    private Long transactionTripId;
    private boolean manualEntry;
    private boolean syncRequested;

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

    public String getAccountingID() {
        return accountingID;
    }

    public String getClientName() {
        return clientName;
    }

    public Long getExcludedById() {
        return excludedById;
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    public Long getTransactionId() {
        return transactionId;
    }

    public Long getTransactionTripId() {
        return transactionTripId;
    }

    public boolean isManualEntry() {
        return manualEntry;
    }

    public boolean isSyncRequested() {
        return syncRequested;
    }

    public void setSyncRequested(boolean syncRequested) {
        this.syncRequested = syncRequested;
    }

    public Long getClientAREntryTypeId() {
        return clientAREntryTypeId;
    }
}
