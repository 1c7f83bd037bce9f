package com.norvaza.oms.common.returns;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.ClientARTransaction;
import com.norvaza.oms.common.accounting.ClientRefund;
import com.norvaza.oms.common.accounting.InsurerRefund;
import com.norvaza.oms.common.accounting.Tax;
import com.norvaza.oms.common.client.ClientALD;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerCreditAllocation;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.common.user.UserID;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * A return order, as held by the client and exchanged with the OMS server.
 */
public class ReturnOrder implements ClientARTransaction, Serializable {

    private static final long serialVersionUID = 1L;

    private transient PropertyChangeSupport propertyChangeSupport;

    private List<ClientALD> aLDsFromReturnItems;
    private BigDecimal applyingAmount;
    private ClientID clientId;
    private String clientName;
    private ClientOrderID clientOrderID;
    private List<ClientRefund> clientRefunds;
    private List creditApplications;
    private long creditMemoTemplateId;
    private Long excludedById;
    private Set<InsurerCreditAllocation> insurerCreditAllocation;
    private List<InsurerRefund> insurerRefunds;
    private List<Insurer> insurers;
    private UserID modifierId;
    private long orderId;
    private List otherReturnedItems;
    private Timestamp returnTime;
    private List returnedAids;
    private List returnedRepairs;
    private Date transactionDate;
    private Long transactionId;
    private int transactionType;
    private long tripId;
    private boolean manualEntry;
    private boolean orderDelivered;
    private boolean returnedToStock;
    private boolean returningToStock;
    private boolean syncRequested;
    private String returnOrderNumber;
    private List<ClientALD> returnedALDs;
    private String accountingID;
    private Long transactionTripId;

    public void addPropertyChangeListener(PropertyChangeListener arg0) {
        if (propertyChangeSupport == null) {
            propertyChangeSupport = new PropertyChangeSupport(this);
        }
        propertyChangeSupport.addPropertyChangeListener(arg0);
    }

    public BigDecimal calculateAppliedCredit() {
        // MORDER-TODO
        return null;
    }

    public BigDecimal calculateAvailableCredit(GlobalSettings arg0) {
        // MORDER-TODO
        return null;
    }

    public BigDecimal calculateClientRefunds() {
        // MORDER-TODO
        return null;
    }

    public BigDecimal calculateDiscountTotal() {
        // MORDER-TODO
        return null;
    }

    public BigDecimal calculateInsurerCredits(InsurerID arg0) {
        // MORDER-TODO
        return null;
    }

    public BigDecimal calculateInsurerRefunds(Object arg0) {
        // MORDER-TODO
        return null;
    }

    public BigDecimal calculateTaxTotal(GlobalSettings arg0, Tax arg1) {
        // MORDER-TODO
        return null;
    }

    public BigDecimal calculateTotal(GlobalSettings arg0) {
        // MORDER-TODO
        return null;
    }

    public BigDecimal calculateTotalInsurerAppliedCredit() {
        // MORDER-TODO
        return null;
    }

    public BigDecimal calculateTotalInsurerCredits() {
        // MORDER-TODO
        return null;
    }

    public List<ClientALD> getALDsFromReturnItems() {
        return aLDsFromReturnItems;
    }

    public List getAllItemNames(String arg0) {
        // MORDER-TODO
        return null;
    }

    public BigDecimal getApplyingAmount() {
        return applyingAmount;
    }

    public BigDecimal getClientAmount(GlobalSettings arg0) {
        // MORDER-TODO
        return null;
    }

    public ClientID getClientId() {
        return clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public ClientOrderID getClientOrderID() {
        return clientOrderID;
    }

    public List<ClientRefund> getClientRefunds() {
        return clientRefunds;
    }

    public List getCreditApplications() {
        return creditApplications;
    }

    public long getCreditMemoTemplateId() {
        return creditMemoTemplateId;
    }

    public Long getExcludedById() {
        return excludedById;
    }

    public Set<InsurerCreditAllocation> getInsurerCreditAllocation() {
        return insurerCreditAllocation;
    }

    public Set<InsurerCreditAllocation> getInsurerCreditAllocation(InsurerID arg0) {
        // MORDER-TODO
        return null;
    }

    public List<ReturnOrderInsurerCreditApplication> getInsurerCreditApplications(InsurerID arg0) {
        // MORDER-TODO
        return null;
    }

    public List<InsurerRefund> getInsurerRefunds() {
        return insurerRefunds;
    }

    public List<Insurer> getInsurers() {
        return insurers;
    }

    public UserID getModifierId() {
        return modifierId;
    }

    public BigDecimal getOpenClientAmount(GlobalSettings arg0) {
        // MORDER-TODO
        return null;
    }

    public BigDecimal getOpenThirdPartyAmount(InsurerID arg0) {
        // MORDER-TODO
        return null;
    }

    public long getOrderId() {
        return orderId;
    }

    public List getOrderTaxes(GlobalSettings arg0) {
        // MORDER-TODO
        return null;
    }

    public List getOtherReturnedItems() {
        return otherReturnedItems;
    }

    public Timestamp getReturnTime() {
        return returnTime;
    }

    public List getReturnedAids() {
        return returnedAids;
    }

    public List getReturnedRepairs() {
        return returnedRepairs;
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    public Long getTransactionId() {
        return transactionId;
    }

    public int getTransactionType() {
        return transactionType;
    }

    public long getTripId() {
        return tripId;
    }

    public boolean isManualEntry() {
        return manualEntry;
    }

    public boolean isOrderDelivered() {
        return orderDelivered;
    }

    public boolean isReturnedToStock() {
        return returnedToStock;
    }

    public boolean isReturningToStock() {
        return returningToStock;
    }

    public boolean isSyncRequested() {
        return syncRequested;
    }

    public boolean isValid(GlobalSettings arg0, boolean arg1) {
        // MORDER-TODO
        return false;
    }

    public void notifyObservers() {
        if (propertyChangeSupport != null) {
            propertyChangeSupport.firePropertyChange("returnOrder", null, this);
        }
    }

    public void setApplyingAmount(BigDecimal applyingAmount) {
        this.applyingAmount = applyingAmount;
    }

    public void setClientRefunds(List<ClientRefund> clientRefunds) {
        this.clientRefunds = clientRefunds;
    }

    public void setCreditApplications(List creditApplications) {
        this.creditApplications = creditApplications;
    }

    public void setCreditMemoTemplateId(long creditMemoTemplateId) {
        this.creditMemoTemplateId = creditMemoTemplateId;
    }

    public void setInsurerCreditAllocation(Set<InsurerCreditAllocation> insurerCreditAllocation) {
        this.insurerCreditAllocation = insurerCreditAllocation;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setReturnOrderNumber(String returnOrderNumber) {
        this.returnOrderNumber = returnOrderNumber;
    }

    public void setReturnTime(Timestamp returnTime) {
        this.returnTime = returnTime;
    }

    public void setReturnedALDs(List<ClientALD> returnedALDs) {
        this.returnedALDs = returnedALDs;
    }

    public void setReturningToStock(boolean returningToStock) {
        this.returningToStock = returningToStock;
    }

    public void setTripId(long tripId) {
        this.tripId = tripId;
    }

    public String getAccountingID() {
        return accountingID;
    }

    public String getDescription(GlobalSettings arg0) {
        // MORDER-TODO
        return null;
    }

    public BigDecimal getThirdPartyAmount(InsurerID arg0) {
        // MORDER-TODO
        return null;
    }

    public Long getTransactionTripId() {
        return transactionTripId;
    }

    public void setSyncRequested(boolean syncRequested) {
        this.syncRequested = syncRequested;
    }
}
