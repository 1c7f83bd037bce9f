package com.norvaza.oms.common.returns;

import com.norvaza.oms.common.insurer.InsurerID;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * An application of an insurer's return credit to an invoice (client order) of the same client.
 */
public class ReturnOrderInsurerCreditApplication implements Serializable {

    private static final long serialVersionUID = 1L;

    private long branchId;
    private long returnOrderId;
    private InsurerID insurerID;
    private long clientOrderId;
    private Long invoiceNumber;
    private BigDecimal appliedAmount;
    private Date appliedDate;
    private Date clientOrderDate;
    private long creditId;
    private BigDecimal originalCreditAmount;
    private String orderAccountingID;

    /** Creates an empty application (filled in by the server mapping). */
    public ReturnOrderInsurerCreditApplication() {
    }

    /**
     * @param branchId the branch of the client
     * @param returnOrderId the return giving the credit (0 while it is not saved)
     * @param insurerID the insurer whose credit is applied
     * @param clientOrderId the invoice the credit is applied to
     * @param invoiceNumber the number of that invoice
     * @param appliedAmount the amount applied
     * @param appliedDate when it is applied, or null until saved
     */
    public ReturnOrderInsurerCreditApplication(long branchId, long returnOrderId, InsurerID insurerID, long clientOrderId,
            Long invoiceNumber, BigDecimal appliedAmount, Date appliedDate) {
        this.branchId = branchId;
        this.returnOrderId = returnOrderId;
        this.insurerID = insurerID;
        this.clientOrderId = clientOrderId;
        this.invoiceNumber = invoiceNumber;
        this.appliedAmount = appliedAmount;
        this.appliedDate = appliedDate;
    }

    public long getBranchId() {
        return branchId;
    }

    public long getReturnOrderId() {
        return returnOrderId;
    }

    public InsurerID getInsurerID() {
        return insurerID;
    }

    public long getClientOrderId() {
        return clientOrderId;
    }

    public Date getClientOrderDate() {
        return clientOrderDate;
    }

    public Long getInvoiceNumber() {
        return invoiceNumber;
    }

    public BigDecimal getAppliedAmount() {
        return appliedAmount;
    }

    public Date getAppliedDate() {
        return appliedDate;
    }

    public long getCreditId() {
        return creditId;
    }

    public BigDecimal getOriginalCreditAmount() {
        return originalCreditAmount;
    }

    /**
     * @param orderAccountingID the id, in the accounting system, of the insurer invoice the credit
     *        is applied to
     */
    public void setOrderAccountingID(String orderAccountingID) {
        this.orderAccountingID = orderAccountingID;
    }
}
