package com.norvaza.oms.common.returns;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A return order credit application, as held by the client and exchanged with the OMS server.
 */
public class ReturnOrderCreditApplication implements Serializable {

    private static final long serialVersionUID = 1L;

    private BigDecimal appliedAmount;
    private long branchId;
    private long clientOrderId;
    private Long invoiceNumber;
    private long returnOrderId;

    /** Creates an empty application (filled in by the XML mapping). */
    public ReturnOrderCreditApplication() {
    }

    /**
     * An amount of a return's credit applied to an invoice.
     */
    public ReturnOrderCreditApplication(long branchId, long returnOrderId, long clientOrderId, Long invoiceNumber, BigDecimal appliedAmount) {
        this.branchId = branchId;
        this.returnOrderId = returnOrderId;
        this.clientOrderId = clientOrderId;
        this.invoiceNumber = invoiceNumber;
        this.appliedAmount = appliedAmount;
    }

    public BigDecimal getAppliedAmount() {
        return appliedAmount;
    }

    public long getBranchId() {
        return branchId;
    }

    public long getClientOrderId() {
        return clientOrderId;
    }

    public Long getInvoiceNumber() {
        return invoiceNumber;
    }

    public long getReturnOrderId() {
        return returnOrderId;
    }

    public void setAppliedAmount(BigDecimal appliedAmount) {
        this.appliedAmount = appliedAmount;
    }
}
