package com.norvaza.oms.common.us.accounting;

import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.ClientCredit;
import com.norvaza.oms.common.order.ClientOrder;

/**
 * A client credit us, as held by the client and exchanged with the OMS server.
 */
public class ClientCredit_US extends ClientCredit {

    private static final long serialVersionUID = 1L;

    private Long publicInsurerId;
    private long claimId;
    private String accountingID;
    private String clientName;
    private Long excludedById;
    private Long transactionId;
    private Long transactionTripId;
    private boolean manualEntry;
    private boolean syncRequested = true;

    public ClientCredit_US() {
    }

    /** A new credit on the order (the US screens create it by the CLIENT_CREDIT_OBJECT_CLASS label). */
    public ClientCredit_US(com.norvaza.oms.common.order.ClientOrder order, GlobalSettings settings) {
        super(order, settings);
    }

    public Long getPublicInsurerId() {
        return publicInsurerId;
    }

    /**
     * @return the name of the public insurer the credit comes from, or null
     */
    public String getPublicInsurerName(GlobalSettings settings) {
        if (publicInsurerId == null) {
            return null;
        }
        Insurer insurer = settings.getInsurer(new InsurerID(Long.valueOf(publicInsurerId), 1, null, true));
        return insurer == null ? null : insurer.getName();
    }

    public void setClaimId(long claimId) {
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
