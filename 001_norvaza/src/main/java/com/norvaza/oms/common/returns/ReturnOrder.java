package com.norvaza.oms.common.returns;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.ClientARTransaction;
import com.norvaza.oms.common.accounting.ClientRefund;
import com.norvaza.oms.common.accounting.InsurerRefund;
import com.norvaza.oms.common.accounting.Tax;
import com.norvaza.oms.common.accounting.TaxCode;
import com.norvaza.oms.common.client.ClientALD;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerCreditAllocation;
import com.norvaza.oms.common.insurer.InsurerOrderCoverage;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.common.order.RepairOrder;
import com.norvaza.oms.common.order.SaleableSale;
import com.norvaza.oms.common.user.UserID;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A return of items of a client order (a credit memo): the aids, repairs and other items
 * returned, the credit it gives and how that credit is shared between the client and the
 * insurers, and the applications and refunds of that credit. Totals and open amounts are computed
 * from those lines.
 */
public class ReturnOrder implements ClientARTransaction, Serializable {

    private static final long serialVersionUID = 1L;

    /** Transaction type of a return in the sales histories. */
    private static final int RETURN_TRANSACTION_TYPE = 2;

    private long orderId;
    private String returnOrderNumber;
    private ClientOrderID clientOrderID;
    private ClientID clientId;
    private String clientName;
    private long tripId;
    private Timestamp returnTime;
    private UserID modifierId;
    private String accountingID;
    private Long excludedById;
    private boolean manualEntry;
    private boolean syncRequested = true;
    private boolean orderDelivered;
    private boolean returnedToStock;
    private boolean returningToStock;
    private Long creditMemoTemplateId;
    private BigDecimal applyingAmount;
    private List<AidOrder> returnedAids = new ArrayList<AidOrder>();
    private List<SaleableSale> returnedRepairs = new ArrayList<SaleableSale>();
    private List<SaleableSale> otherReturnedItems = new ArrayList<SaleableSale>();
    private List<ClientALD> returnedALDs;
    private List<Insurer> insurers;
    private Set<InsurerCreditAllocation> insurerCreditAllocation = new LinkedHashSet<InsurerCreditAllocation>();
    private List<ReturnOrderCreditApplication> creditApplications = new ArrayList<ReturnOrderCreditApplication>();
    private List<ReturnOrderInsurerCreditApplication> insurerCreditApplications = new ArrayList<ReturnOrderInsurerCreditApplication>();
    private List<ClientRefund> clientRefunds = new ArrayList<ClientRefund>();
    private List<InsurerRefund> insurerRefunds = new ArrayList<InsurerRefund>();

    private transient PropertyChangeSupport propertyChangeSupport;

    /** Creates an empty return (filled in by the server mapping). */
    public ReturnOrder() {
    }

    /**
     * Starts a return of items of the given order.
     *
     * @param order the order the items are returned from
     */
    public ReturnOrder(ClientOrder order) {
        setClientOrder(order);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (propertyChangeSupport == null) {
            propertyChangeSupport = new PropertyChangeSupport(this);
        }
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Tells every listener that the return changed.
     */
    public void notifyObservers() {
        if (propertyChangeSupport != null) {
            propertyChangeSupport.firePropertyChange("returnOrder", null, this);
        }
    }

    // ---------------------------------------------------------------- items

    /**
     * @return every returned line: aids, repairs and other items
     */
    private List<SaleableSale> allItems() {
        List<SaleableSale> items = new ArrayList<SaleableSale>();
        if (returnedAids != null) {
            items.addAll(returnedAids);
        }
        if (returnedRepairs != null) {
            items.addAll(returnedRepairs);
        }
        if (otherReturnedItems != null) {
            items.addAll(otherReturnedItems);
        }
        return items;
    }

    public List<AidOrder> getReturnedAids() {
        return returnedAids;
    }

    public List<SaleableSale> getReturnedRepairs() {
        return returnedRepairs;
    }

    public List<SaleableSale> getOtherReturnedItems() {
        return otherReturnedItems;
    }

    /**
     * @param repairLabel the word put before the name of a returned repair (none when empty)
     * @return the names of the returned lines joined by commas, as a sale's row shows its items
     *         ("REPAIR: name" for a repair)
     */
    public String getAllItemNames(String repairLabel) {
        List<String> names = new ArrayList<String>();
        for (SaleableSale item : allItems()) {
            boolean repair = returnedRepairs != null && returnedRepairs.contains(item) && !repairLabel.isEmpty();
            names.add(repair ? repairLabel + ": " + item.getDescription() : item.getDescription());
        }
        return String.join(", ", names);
    }

    /**
     * @return the client's assistive listening devices the return takes back
     */
    public List<ClientALD> getALDsFromReturnItems() {
        return returnedALDs;
    }

    public void setReturnedALDs(List<ClientALD> returnedALDs) {
        this.returnedALDs = returnedALDs;
    }

    // ---------------------------------------------------------------- totals

    public BigDecimal calculateDiscountTotal() {
        BigDecimal total = BigDecimal.ZERO;
        for (SaleableSale item : allItems()) {
            total = total.add(item.getLineDiscount());
        }
        return total;
    }

    private BigDecimal calculateSubtotal() {
        BigDecimal total = BigDecimal.ZERO;
        for (SaleableSale item : allItems()) {
            total = total.add(item.calculateSubtotal());
        }
        return total;
    }

    /**
     * @return the taxes charged on at least one returned line, in the order of the settings'
     *         taxes
     */
    public List<Tax> getOrderTaxes(GlobalSettings settings) {
        List<Tax> taxes = new ArrayList<Tax>();
        for (Object o : settings.getTaxes()) {
            Tax tax = (Tax) o;
            for (SaleableSale item : allItems()) {
                TaxCode code = settings.getTaxCode(item.getClientTaxCode());
                if (code != null && code.appliesTax(tax)) {
                    taxes.add(tax);
                    break;
                }
            }
        }
        return taxes;
    }

    /**
     * @return every tax on the returned lines, rounded to the currency scale
     */
    public BigDecimal calculateTaxTotal(GlobalSettings settings) {
        BigDecimal total = BigDecimal.ZERO;
        for (Tax tax : getOrderTaxes(settings)) {
            total = total.add(calculateTaxTotal(settings, tax));
        }
        return total;
    }

    /**
     * @return the given tax on the returned lines, rounded to the currency scale
     */
    public BigDecimal calculateTaxTotal(GlobalSettings settings, Tax tax) {
        BigDecimal total = BigDecimal.ZERO;
        for (SaleableSale item : allItems()) {
            TaxCode code = settings.getTaxCode(item.getClientTaxCode());
            if (code != null && code.appliesTax(tax)) {
                total = total.add(code.calculateTax(item.calculateSubtotal(), tax));
            }
        }
        return total.setScale(settings.getCurrencyScale(), settings.getCurrencyRoundingMode());
    }

    /**
     * @return the credit of the return: the returned lines plus their taxes
     */
    public BigDecimal calculateTotal(GlobalSettings settings) {
        BigDecimal total = calculateSubtotal();
        for (Tax tax : getOrderTaxes(settings)) {
            total = total.add(calculateTaxTotal(settings, tax));
        }
        return total;
    }

    /**
     * @return the credit given back to the insurers
     */
    public BigDecimal calculateTotalInsurerCredits() {
        return calculateInsurerCredits(null);
    }

    /**
     * @param insurer the insurer, or null for all of them
     * @return the credit given back to the insurer
     */
    public BigDecimal calculateInsurerCredits(InsurerID insurer) {
        BigDecimal total = BigDecimal.ZERO;
        if (insurerCreditAllocation != null) {
            for (InsurerCreditAllocation allocation : insurerCreditAllocation) {
                if (insurer == null || insurer.equals(allocation.getInsurerId())) {
                    total = total.add(nz(allocation.getCreditAmount()));
                }
            }
        }
        return total;
    }

    /**
     * @return the client's part of the credit: the total less the insurers' part
     */
    public BigDecimal calculateClientCredit(GlobalSettings settings) {
        return calculateTotal(settings).subtract(calculateTotalInsurerCredits());
    }

    /**
     * @return the client credit applied to invoices
     */
    public BigDecimal calculateAppliedCredit() {
        BigDecimal total = BigDecimal.ZERO;
        if (creditApplications != null) {
            for (ReturnOrderCreditApplication application : creditApplications) {
                total = total.add(nz(application.getAppliedAmount()));
            }
        }
        return total;
    }

    /**
     * @return the insurer credit applied to invoices
     */
    public BigDecimal calculateTotalInsurerAppliedCredit() {
        BigDecimal total = BigDecimal.ZERO;
        if (insurerCreditApplications != null) {
            for (ReturnOrderInsurerCreditApplication application : insurerCreditApplications) {
                total = total.add(nz(application.getAppliedAmount()));
            }
        }
        return total;
    }

    /**
     * @return the credit refunded to the client
     */
    public BigDecimal calculateClientRefunds() {
        BigDecimal total = BigDecimal.ZERO;
        if (clientRefunds != null) {
            for (ClientRefund refund : clientRefunds) {
                total = total.add(nz(refund.getRefundAmount()));
            }
        }
        return total;
    }

    /**
     * @param insurer the insurer, or null for all of them
     * @return the credit refunded to the insurer
     */
    public BigDecimal calculateInsurerRefunds(InsurerID insurer) {
        BigDecimal total = BigDecimal.ZERO;
        if (insurerRefunds != null) {
            for (InsurerRefund refund : insurerRefunds) {
                if (insurer == null || insurer.equals(refund.getInsurerID())) {
                    total = total.add(nz(refund.getRefundAmount()));
                }
            }
        }
        return total;
    }

    /**
     * @return the client credit neither applied nor refunded yet
     */
    public BigDecimal calculateAvailableCredit(GlobalSettings settings) {
        return calculateClientCredit(settings).subtract(calculateAppliedCredit()).subtract(calculateClientRefunds());
    }

    /**
     * @param returningToUnsoldStock true when stock reserved for an order not yet sold goes back,
     *        which needs no credit
     * @return true when the return can be saved: something is returned and, unless stock goes
     *         back unsold, no insurer is credited a negative amount or more than the return
     */
    public boolean isValid(GlobalSettings settings, boolean returningToUnsoldStock) {
        if (allItems().isEmpty()) {
            return false;
        }
        if (returningToUnsoldStock) {
            return true;
        }
        if (insurerCreditAllocation != null) {
            for (InsurerCreditAllocation allocation : insurerCreditAllocation) {
                if (nz(allocation.getCreditAmount()).signum() < 0) {
                    return false;
                }
            }
        }
        return calculateTotalInsurerCredits().compareTo(calculateTotal(settings)) <= 0;
    }

    // ---------------------------------------------------------------- insurer credit

    public Set<InsurerCreditAllocation> getInsurerCreditAllocation() {
        return insurerCreditAllocation;
    }

    public void setInsurerCreditAllocation(Set<InsurerCreditAllocation> insurerCreditAllocation) {
        this.insurerCreditAllocation = insurerCreditAllocation;
    }

    /**
     * @return the credit given back to the insurer, or null when it gets none
     */
    public InsurerCreditAllocation getInsurerCreditAllocation(InsurerID insurer) {
        if (insurerCreditAllocation != null) {
            for (InsurerCreditAllocation allocation : insurerCreditAllocation) {
                if (insurer != null && insurer.equals(allocation.getInsurerId())) {
                    return allocation;
                }
            }
        }
        return null;
    }

    /**
     * @return the applications of the insurer's credit to invoices
     */
    public List<ReturnOrderInsurerCreditApplication> getInsurerCreditApplications(InsurerID insurer) {
        List<ReturnOrderInsurerCreditApplication> result = new ArrayList<ReturnOrderInsurerCreditApplication>();
        if (insurerCreditApplications != null) {
            for (ReturnOrderInsurerCreditApplication application : insurerCreditApplications) {
                if (insurer == null || insurer.equals(application.getInsurerID())) {
                    result.add(application);
                }
            }
        }
        return result;
    }

    public List<ReturnOrderCreditApplication> getCreditApplications() {
        return creditApplications;
    }

    public void setCreditApplications(List<ReturnOrderCreditApplication> creditApplications) {
        this.creditApplications = creditApplications;
    }

    public List<ClientRefund> getClientRefunds() {
        return clientRefunds;
    }

    public void setClientRefunds(List<ClientRefund> clientRefunds) {
        this.clientRefunds = clientRefunds;
    }

    public List<InsurerRefund> getInsurerRefunds() {
        return insurerRefunds;
    }

    public List<Insurer> getInsurers() {
        return insurers;
    }

    // ---------------------------------------------------------------- AR transaction

    public int getTransactionType() {
        return RETURN_TRANSACTION_TYPE;
    }

    public Long getTransactionId() {
        return Long.valueOf(orderId);
    }

    public Date getTransactionDate() {
        return returnTime;
    }

    public Long getTransactionTripId() {
        return Long.valueOf(tripId);
    }

    /**
     * @return the client's credit as issued; what is applied to invoices lowers their balance (as
     *         their exchange credit), not their amount
     */
    public BigDecimal getClientAmount(GlobalSettings settings) {
        return calculateClientCredit(settings);
    }

    public BigDecimal getOpenClientAmount(GlobalSettings settings) {
        return calculateAvailableCredit(settings);
    }

    public BigDecimal getThirdPartyAmount(InsurerID insurer) {
        return calculateInsurerCredits(insurer);
    }

    /**
     * @return the insurer's credit neither applied nor refunded yet
     */
    public BigDecimal getOpenThirdPartyAmount(InsurerID insurer) {
        BigDecimal applied = BigDecimal.ZERO;
        for (ReturnOrderInsurerCreditApplication application : getInsurerCreditApplications(insurer)) {
            applied = applied.add(nz(application.getAppliedAmount()));
        }
        return calculateInsurerCredits(insurer).subtract(applied).subtract(calculateInsurerRefunds(insurer));
    }

    /**
     * @return the return number, or else the names of the returned lines
     */
    public String getDescription(GlobalSettings settings) {
        if (returnOrderNumber != null && !returnOrderNumber.isEmpty()) {
            return returnOrderNumber;
        }
        return getAllItemNames("");
    }

    // ---------------------------------------------------------------- plain state

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setReturnOrderNumber(String returnOrderNumber) {
        this.returnOrderNumber = returnOrderNumber;
    }

    /**
     * @return the order the items were returned from
     */
    public ClientOrderID getClientOrderID() {
        return clientOrderID;
    }

    public ClientID getClientId() {
        return clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public long getTripId() {
        return tripId;
    }

    public void setTripId(long tripId) {
        this.tripId = tripId;
    }

    public Timestamp getReturnTime() {
        return returnTime;
    }

    public void setReturnTime(Timestamp returnTime) {
        this.returnTime = returnTime;
    }

    public UserID getModifierId() {
        return modifierId;
    }

    /**
     * @param modifierId the user making or changing the return
     */
    public void setModifierId(UserID modifierId) {
        this.modifierId = modifierId;
    }

    /**
     * Sets the order the items are returned from, with its client and trip; its lines not returned
     * yet become the returned lines (aids, repairs, other items), which the user may take out; each
     * insurer covering a delivered order is offered its covered amount back.
     */
    protected void setClientOrder(ClientOrder order) {
        this.clientOrderID = order;
        this.clientId = order.getClientId();
        this.clientName = order.getClientName();
        this.tripId = order.getTripId();
        this.orderDelivered = order.isSaleCompleted();
        for (AidOrder aid : order.getAidOrders()) {
            if (aid.getReturnedQuantity() < aid.getQuantity()) {
                if (aid instanceof RepairOrder) {
                    returnedRepairs.add(remainder(aid));
                } else {
                    returnedAids.add(new NewAidReturn(aid));
                }
            }
        }
        for (SaleableSale item : order.getOtherProductsServices()) {
            if (item.getReturnedQuantity() < item.getQuantity()) {
                otherReturnedItems.add(remainder(item));
            }
        }
        if (orderDelivered && order.getInsurerCoverage() != null) {
            for (InsurerOrderCoverage coverage : order.getInsurerCoverage()) {
                insurerCreditAllocation.add(new InsurerCreditAllocation(coverage.getInsurerId(), coverage.getCoveredAmount()));
            }
        }
    }

    /** The part of an order line not returned yet, as a returned line. */
    private static SaleableSale remainder(SaleableSale sold) {
        SaleableSale line = SaleableSale.deepClone(sold);
        line.setQuantity(sold.getQuantity() - sold.getReturnedQuantity());
        line.setReturnedQuantity(line.getQuantity());
        return line;
    }

    public String getAccountingID() {
        return accountingID;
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

    /**
     * @return true when the order the items came from was delivered (the sale completed)
     */
    public boolean isOrderDelivered() {
        return orderDelivered;
    }

    public boolean isReturnedToStock() {
        return returnedToStock;
    }

    public boolean isReturningToStock() {
        return returningToStock;
    }

    public void setReturningToStock(boolean returningToStock) {
        this.returningToStock = returningToStock;
    }

    public Long getCreditMemoTemplateId() {
        return creditMemoTemplateId;
    }

    public void setCreditMemoTemplateId(Long creditMemoTemplateId) {
        this.creditMemoTemplateId = creditMemoTemplateId;
    }

    /**
     * @return the amount being applied from the return's credit in the dialog that applies it
     */
    public BigDecimal getApplyingAmount() {
        return applyingAmount;
    }

    public void setApplyingAmount(BigDecimal applyingAmount) {
        this.applyingAmount = applyingAmount;
    }

    private static BigDecimal nz(BigDecimal value) {
        return value == null ? BigDecimal.ZERO : value;
    }
}
