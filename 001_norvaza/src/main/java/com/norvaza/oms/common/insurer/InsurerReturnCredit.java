package com.norvaza.oms.common.insurer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.InsurerARTransaction;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A insurer return credit, as held by the client and exchanged with the OMS server.
 */
public class InsurerReturnCredit implements InsurerARTransaction, Serializable {

    private static final long serialVersionUID = 1L;

    private long creditId;
    private InsurerID insurerID;
    private long returnOrderId;
    private String accountingID;
    private Long excludedById;
    private Date transactionDate;
    private Long transactionId;
    private Long transactionTripId;
    private int transactionType;
    private boolean manualEntry;
    private boolean syncRequested;

    /** Creates an empty credit (filled in by the server mapping). */
    public InsurerReturnCredit() {
    }

    public InsurerReturnCredit(InsurerID arg0, Long arg1, Date arg2, BigDecimal arg3, String arg4) {
        // MORDER-CTOR
    }

    public long getCreditId() {
        return creditId;
    }

    public InsurerID getInsurerID() {
        return insurerID;
    }

    public long getReturnOrderId() {
        return returnOrderId;
    }

    public String getAccountingID() {
        return accountingID;
    }

    public BigDecimal getClientAmount(GlobalSettings arg0) {
        // MORDER-TODO
        return null;
    }

    public Long getExcludedById() {
        return excludedById;
    }

    public BigDecimal getOpenClientAmount(GlobalSettings arg0) {
        // MORDER-TODO
        return null;
    }

    public BigDecimal getOpenThirdPartyAmount(InsurerID arg0) {
        // MORDER-TODO
        return null;
    }

    public BigDecimal getThirdPartyAmount(InsurerID arg0) {
        // MORDER-TODO
        return null;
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

    public int getTransactionType() {
        return transactionType;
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
