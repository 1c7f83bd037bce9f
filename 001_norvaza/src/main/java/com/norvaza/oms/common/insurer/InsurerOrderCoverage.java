package com.norvaza.oms.common.insurer;

import com.norvaza.oms.common.order.ClientOrder;
import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The part of a client order an insurer covers: the insurer, the covered amount, the
 * authorization number of the claim, and the insurer invoice issued for it.
 */
public class InsurerOrderCoverage implements Serializable {

    private static final long serialVersionUID = 1L;

    private long orderId;
    private InsurerID insurerId;
    private String authorizationNo;
    private BigDecimal coveredAmount = BigDecimal.ZERO;
    private String accountingID;
    private Long invoiceNumber;

    /** Creates an empty coverage (filled in by the server mapping). */
    public InsurerOrderCoverage() {
    }

    /**
     * @param order the order covered
     * @param insurerId the insurer
     * @param authorizationNo the authorization number of the claim, or null
     * @param coveredAmount the amount covered
     * @param accountingID the id of the insurer invoice in the accounting system, or null
     */
    public InsurerOrderCoverage(ClientOrder order, InsurerID insurerId, String authorizationNo, BigDecimal coveredAmount,
            String accountingID) {
        this.orderId = order == null ? 0L : order.getOrderId();
        this.insurerId = insurerId;
        this.authorizationNo = authorizationNo;
        this.coveredAmount = coveredAmount;
        this.accountingID = accountingID;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public InsurerID getInsurerId() {
        return insurerId;
    }

    public void setInsurerId(InsurerID insurerId) {
        this.insurerId = insurerId;
    }

    public String getAuthorizationNo() {
        return authorizationNo;
    }

    public void setAuthorizationNo(String authorizationNo) {
        this.authorizationNo = authorizationNo;
    }

    public BigDecimal getCoveredAmount() {
        return coveredAmount;
    }

    public void setCoveredAmount(BigDecimal coveredAmount) {
        this.coveredAmount = coveredAmount;
    }

    /**
     * @return the id of the insurer invoice in the accounting system, null while not synchronized
     */
    public String getAccountingID() {
        return accountingID;
    }

    /**
     * @return the same id as {@link #getAccountingID()}
     */
    public String getAccountingId() {
        return accountingID;
    }

    public void setAccountingId(String accountingId) {
        this.accountingID = accountingId;
    }

    /**
     * @return the number of the insurer invoice, null until it is issued
     */
    public Long getInvoiceNumber() {
        return invoiceNumber;
    }
}
