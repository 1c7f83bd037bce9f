package com.norvaza.oms.common.us.returns;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.manufacturer.ManufacturerID;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.common.us.accounting.ClientPayment_US;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import com.norvaza.oms.common.user.User;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * A return order us, as held by the client and exchanged with the OMS server.
 */
public class ReturnOrder_US extends ReturnOrder {

    private static final long serialVersionUID = 1L;

    private List<ClientPayment_US> clientOrderClientPayments;
    private long taxId;
    private User modifierId;
    private String accountingID;
    private String clientName;
    private Long excludedById;
    private Date transactionDate;
    private Long transactionId;
    private Long transactionTripId;
    private int transactionType;
    private boolean manualEntry;
    private boolean syncRequested;

    /** Creates an empty us (filled in by the server mapping). */
    public ReturnOrder_US() {
    }

    public ReturnOrder_US(ClientOrder_US arg0, ManufacturerID arg1, boolean arg2, GlobalSettings arg3) {
        // MORDER-CTOR
    }

    public List<ClientPayment_US> getClientOrderClientPayments() {
        return clientOrderClientPayments;
    }

    public long getTaxId() {
        return taxId;
    }

    public void setClientOrderClientPayments(List<ClientPayment_US> clientOrderClientPayments) {
        this.clientOrderClientPayments = clientOrderClientPayments;
    }

    public void setModifierId(User modifierId) {
        this.modifierId = modifierId;
    }

    public String getAccountingID() {
        return accountingID;
    }

    public BigDecimal getClientAmount(GlobalSettings arg0) {
        // MORDER-TODO
        return null;
    }

    public String getClientName() {
        return clientName;
    }

    public String getDescription(GlobalSettings arg0) {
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
