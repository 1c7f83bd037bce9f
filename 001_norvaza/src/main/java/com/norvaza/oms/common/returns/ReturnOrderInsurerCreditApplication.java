package com.norvaza.oms.common.returns;

import com.norvaza.oms.common.insurer.InsurerID;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A return order insurer credit application, as held by the client and exchanged with the OMS server.
 */
public class ReturnOrderInsurerCreditApplication implements Serializable {

    private static final long serialVersionUID = 1L;

    private BigDecimal appliedAmount;
    private Date appliedDate;
    private long branchId;
    private Date clientOrderDate;
    private long clientOrderId;
    private long creditId;
    private InsurerID insurerID;
    private String invoiceNumber;
    private BigDecimal originalCreditAmount;
    private long returnOrderId;

    /** Creates an empty application (filled in by the server mapping). */
    public ReturnOrderInsurerCreditApplication() {
    }

    public ReturnOrderInsurerCreditApplication(int arg0, int arg1, InsurerID arg2, long arg3, long arg4, BigDecimal arg5, Object arg6) {
        // MORDER-CTOR
    }

    public BigDecimal getAppliedAmount() {
        return appliedAmount;
    }

    public Date getAppliedDate() {
        return appliedDate;
    }

    public long getBranchId() {
        return branchId;
    }

    public Date getClientOrderDate() {
        return clientOrderDate;
    }

    public long getClientOrderId() {
        return clientOrderId;
    }

    public long getCreditId() {
        return creditId;
    }

    public InsurerID getInsurerID() {
        return insurerID;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public BigDecimal getOriginalCreditAmount() {
        return originalCreditAmount;
    }

    public long getReturnOrderId() {
        return returnOrderId;
    }
}
