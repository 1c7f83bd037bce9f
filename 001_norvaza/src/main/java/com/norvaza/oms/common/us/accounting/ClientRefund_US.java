package com.norvaza.oms.common.us.accounting;

import com.norvaza.oms.common.accounting.ClientRefund;
import java.util.Date;

/**
 * A client refund us, as held by the client and exchanged with the OMS server.
 */
public class ClientRefund_US extends ClientRefund {

    private static final long serialVersionUID = 1L;

    private Long publicInsurerId;
    private String accountingID;
    private String clientName;
    private Long excludedById;
    private Date transactionDate;
    private Long transactionId;
    private Long transactionTripId;
    private boolean manualEntry;
    private boolean syncRequested;

    public Long getPublicInsurerId() {
        return publicInsurerId;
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
}
