package com.norvaza.oms.common.insurer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.InsurerARTransaction;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * The credit a return gives back to one insurer, as a transaction of that insurer: the return, its
 * date, the credit amount and the id of the credit in the accounting system.
 */
public class InsurerReturnCredit implements InsurerARTransaction, Serializable {

    private static final long serialVersionUID = 1L;

    /** Transaction type of a return in the sales histories. */
    private static final int RETURN_TRANSACTION_TYPE = 2;

    private InsurerID insurerID;
    private long returnOrderId;
    private Date transactionDate;
    private BigDecimal creditAmount = BigDecimal.ZERO;
    private String accountingID;
    private Long transactionTripId;
    private Long excludedById;
    private boolean manualEntry;
    private boolean syncRequested = true;
    /** The client of the returned order. */
    private String clientName;
    /** The number of the invoice of the returned order. */
    private Long invoiceNumber;

    /** Creates an empty credit (filled in by the server mapping). */
    public InsurerReturnCredit() {
    }

    /**
     * @param insurerID the insurer credited
     * @param returnOrderId the return giving the credit
     * @param transactionDate the date of the return
     * @param creditAmount the credit of the insurer
     * @param accountingID the id of the credit in the accounting system, or null
     */
    public InsurerReturnCredit(InsurerID insurerID, Long returnOrderId, Date transactionDate, BigDecimal creditAmount,
            String accountingID) {
        this.insurerID = insurerID;
        this.returnOrderId = returnOrderId == null ? 0L : returnOrderId.longValue();
        this.transactionDate = transactionDate;
        this.creditAmount = creditAmount;
        this.accountingID = accountingID;
    }

    /**
     * @return the id of the credit: that of the return giving it
     */
    public long getCreditId() {
        return returnOrderId;
    }

    public String getClientName() {
        return clientName;
    }

    public BigDecimal getCreditAmount() {
        return creditAmount;
    }

    public Long getInvoiceNumber() {
        return invoiceNumber;
    }

    public long getReturnOrderId() {
        return returnOrderId;
    }

    public InsurerID getInsurerID() {
        return insurerID;
    }

    public int getTransactionType() {
        return RETURN_TRANSACTION_TYPE;
    }

    public Long getTransactionId() {
        return Long.valueOf(returnOrderId);
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    public Long getTransactionTripId() {
        return transactionTripId;
    }

    public String getAccountingID() {
        return accountingID;
    }

    /**
     * @return zero: the credit is the insurer's
     */
    public BigDecimal getClientAmount(GlobalSettings settings) {
        return BigDecimal.ZERO;
    }

    public BigDecimal getOpenClientAmount(GlobalSettings settings) {
        return BigDecimal.ZERO;
    }

    /**
     * @param insurer the insurer, or null for any
     * @return the credit when it is the given insurer's, else zero
     */
    public BigDecimal getThirdPartyAmount(InsurerID insurer) {
        if (insurer != null && !insurer.equals(insurerID)) {
            return BigDecimal.ZERO;
        }
        return creditAmount == null ? BigDecimal.ZERO : creditAmount;
    }

    public BigDecimal getOpenThirdPartyAmount(InsurerID insurer) {
        return getThirdPartyAmount(insurer);
    }

    /**
     * @return the number of the return giving the credit
     */
    public String getDescription(GlobalSettings settings) {
        return String.valueOf(returnOrderId);
    }

    public Long getExcludedById() {
        return excludedById;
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
