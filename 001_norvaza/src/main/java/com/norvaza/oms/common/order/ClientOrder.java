package com.norvaza.oms.common.order;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.accounting.ClientARTransaction;
import com.norvaza.oms.common.accounting.ClientCredit;
import com.norvaza.oms.common.accounting.ClientMiscCredit;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.InsurerCredit;
import com.norvaza.oms.common.accounting.InsurerMiscCredit;
import com.norvaza.oms.common.accounting.InsurerPaymentApplication;
import com.norvaza.oms.common.accounting.PaymentApplication;
import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.common.accounting.Tax;
import com.norvaza.oms.common.accounting.TaxCode;
import com.norvaza.oms.common.client.ClientALD;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.InsurerOrderCoverage;
import com.norvaza.oms.common.insurer.InsurerReturnCredit;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.common.user.UserID;
import hirondelle.date4j.DateTime;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import org.apache.commons.lang3.SerializationUtils;

/**
 * A client order (an invoice once the sale is completed): the aids ordered, repaired or sold from
 * stock, the other products and services sold, how the cost is shared between the client and
 * the insurers, and the payments, deposits and credits applied to it. Totals and balances are
 * computed from those lines. Editors listen to the order through property change listeners and
 * are told of changes by {@link #notifyObservers()}.
 */
public class ClientOrder extends ClientOrderID implements ClientARTransaction {

    private static final long serialVersionUID = 1L;

    private String checkNumber;

    /** Transaction type of an invoice in the sales histories. */
    private static final int INVOICE_TRANSACTION_TYPE = 1;

    private ClientID clientId;
    private String clientName;
    private Long invoiceNumber;
    private String accountingID;
    private long editSequence;
    private long tripId;
    private Long billingTripId;
    private Long stockAidTripId;
    private Long practitionerId;
    private Long referralSourceId;
    private Long referrerTypeId;
    private Long referringHealthcareProviderId;
    private Long financingTermsID;
    private UserID modifierId;
    private Long excludedById;
    private Date orderDate;
    private Date deliveryDate;
    private Date receivedDate;
    private String notes;
    private AccountingTemplate clientInvoiceTemplate;
    private boolean autoCostAllocation;
    /** Recorded for the accounting synchronization, as every new transaction is (see AbstractARTransaction). */
    private boolean syncRequested = true;
    private boolean manualEntry;
    private boolean cleared;
    private boolean forInfoOnly;
    private boolean rebilling;
    private boolean remake;
    private boolean cancelVendorOrderAllowed;
    private boolean vendorOrderTracking;
    private boolean linkedToRepairOrCustomNewAidOrderWithExpenseItemBill;
    private boolean linkedToUndeliveredReturnedNewAidOrder;
    private boolean sellingFromStock;
    private boolean reservingStock;
    private boolean sellingLoanedAid;
    private long servicePlanId;
    private DateTime servicePlanExpiryDate;
    private BigDecimal exchangeCredit;
    private BigDecimal paymentAmount;
    private PaymentMethod paymentMethod;
    private List<AidOrder> aidOrders = new ArrayList<AidOrder>();
    private Set<SaleableSale> otherProductsServices = new LinkedHashSet<SaleableSale>();
    private List<ClientALD> clientALDs;
    private Set<InsurerOrderCoverage> insurerCoverage = new LinkedHashSet<InsurerOrderCoverage>();
    private List<ClientPayment> clientPayments = new ArrayList<ClientPayment>();
    private List<ClientPayment> deposits = new ArrayList<ClientPayment>();
    private List<ClientCredit> clientCredits = new ArrayList<ClientCredit>();
    private List<ClientMiscCredit> clientMiscCredits = new ArrayList<ClientMiscCredit>();
    private List<InsurerPaymentApplication> insurerPayments = new ArrayList<InsurerPaymentApplication>();
    private List<InsurerCredit> insurerCredits = new ArrayList<InsurerCredit>();
    private List<InsurerMiscCredit> insurerMiscCredits = new ArrayList<InsurerMiscCredit>();
    private List<InsurerReturnCredit> insurerReturnCredits = new ArrayList<InsurerReturnCredit>();

    private transient PropertyChangeSupport propertyChangeSupport;

    public ClientOrder() {
    }

    /** A new order of the client (the order panel makes its new orders this way). */
    public ClientOrder(ClientID clientId) {
        this.clientId = new ClientID(clientId);
    }

    /**
     * A copy of the order: every field of the order (and of its id) takes the other's value; the
     * lists and items are shared, not copied. A country's order is made from a plain one this way.
     */
    public ClientOrder(ClientOrder other) {
        // a regional order copied into its own kind keeps its regional values too
        for (Class<?> type = getClass().isInstance(other) ? getClass() : ClientOrder.class; type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(this, field.get(other));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("Cannot copy " + field.getName() + " of an order", e);
                }
            }
        }
    }

    // ---------------------------------------------------------------- listeners

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (propertyChangeSupport == null) {
            propertyChangeSupport = new PropertyChangeSupport(this);
        }
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if (propertyChangeSupport != null) {
            propertyChangeSupport.removePropertyChangeListener(listener);
        }
    }

    /**
     * A deep copy of the order, to edit without touching this one. Listeners are not copied.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return SerializationUtils.clone(this);
    }

    /**
     * Tells every listener that the order changed.
     */
    public void notifyObservers() {
        if (propertyChangeSupport != null) {
            propertyChangeSupport.firePropertyChange("clientOrder", null, this);
        }
    }

    /**
     * @return a deep copy of the given order, made by serialization, that can be edited without
     *         changing the original (listeners are not copied)
     */
    public ClientOrder deepClone(ClientOrder order) {
        return SerializationUtils.clone(order);
    }

    // ---------------------------------------------------------------- items

    public List<AidOrder> getAidOrders() {
        return aidOrders;
    }

    public void setAidOrders(List<AidOrder> aidOrders) {
        this.aidOrders = aidOrders;
    }

    /**
     * @return the accessories, batteries, services and other items sold besides the aids
     */
    public Set<SaleableSale> getOtherProductsServices() {
        return otherProductsServices;
    }

    public void setOtherProductsServices(Set<SaleableSale> otherProductsServices) {
        this.otherProductsServices = otherProductsServices;
    }

    /**
     * @return every line of the order: the aid orders, the options of the new aids and the other
     *         products and services
     */
    public Collection<SaleableSale> allOrderItems() {
        List<SaleableSale> items = new ArrayList<SaleableSale>();
        if (aidOrders != null) {
            for (AidOrder aid : aidOrders) {
                items.add(aid);
                if (aid instanceof NewAidOrder && ((NewAidOrder) aid).getOptions() != null) {
                    for (Object option : ((NewAidOrder) aid).getOptions()) {
                        items.add((SaleableSale) option);
                    }
                }
            }
        }
        if (otherProductsServices != null) {
            items.addAll(otherProductsServices);
        }
        return items;
    }

    /**
     * @return true when one of the aids is a new aid ordered from a manufacturer
     */
    public boolean isNewAidOrder() {
        return containsAidOrder(NewAidOrder.class);
    }

    /**
     * @return true when the order sends an aid for repair
     */
    public boolean isRepairOrder() {
        return containsAidOrder(RepairOrder.class);
    }

    /**
     * @return true when the order has aids and all of them are sold from stock
     */
    public boolean isStockAidOrder() {
        if (aidOrders == null || aidOrders.isEmpty()) {
            return false;
        }
        for (AidOrder aid : aidOrders) {
            if (!(aid instanceof StockAidOrder)) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return true when at least one aid is sold from stock
     */
    public boolean containsStockAid() {
        return containsAidOrder(StockAidOrder.class);
    }

    /**
     * @return true when the invoice bills a repair
     */
    public boolean isLinkedToRepair() {
        return isRepairOrder();
    }

    private boolean containsAidOrder(Class<? extends AidOrder> type) {
        if (aidOrders != null) {
            for (AidOrder aid : aidOrders) {
                if (type.isInstance(aid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @return the client's assistive listening devices sold on the order, one per accessory line
     *         that has one, or null when there are none
     */
    public List<ClientALD> getClientALDsFromSaleables() {
        return clientALDs == null || clientALDs.isEmpty() ? null : clientALDs;
    }

    public List<ClientALD> getClientALDs() {
        return clientALDs;
    }

    public void setClientALDs(List<ClientALD> clientALDs) {
        this.clientALDs = clientALDs;
    }

    /**
     * Puts the trip (location) prices of the items in place of their regular prices.
     *
     * @param keepEnteredPrices when true, only lines without a price are priced
     * @param tripId the trip whose prices apply
     * @return true when at least one line price changed
     */
    public boolean updateTripSpecificPrice(boolean keepEnteredPrices, long tripId, GlobalSettings settings) {
        boolean changed = false;
        for (SaleableSale item : allOrderItems()) {
            Saleable saleable = item.getSaleable();
            if (saleable == null || (keepEnteredPrices && item.getPrice() != null)) {
                continue;
            }
            BigDecimal tripPrice = saleable.getTripSpecificPrice(tripId);
            if (tripPrice != null && (item.getPrice() == null || tripPrice.compareTo(item.getPrice()) != 0)) {
                item.setPrice(tripPrice);
                changed = true;
            }
        }
        return changed;
    }

    // ---------------------------------------------------------------- totals

    /**
     * @return the sum of the line subtotals (after line discounts, before taxes)
     */
    public BigDecimal calculateSubtotal() {
        BigDecimal total = BigDecimal.ZERO;
        for (SaleableSale item : allOrderItems()) {
            total = total.add(item.calculateSubtotal());
        }
        return total;
    }

    /**
     * @return the sum of the line discounts
     */
    public BigDecimal calculateDiscountTotal() {
        BigDecimal total = BigDecimal.ZERO;
        for (SaleableSale item : allOrderItems()) {
            total = total.add(item.getLineDiscount());
        }
        return total;
    }

    /**
     * @return the taxes charged on at least one line, in the order of the settings' taxes
     */
    public List<Tax> getOrderTaxes(GlobalSettings settings) {
        List<Tax> taxes = new ArrayList<Tax>();
        for (Object o : settings.getTaxes()) {
            Tax tax = (Tax) o;
            for (SaleableSale item : allOrderItems()) {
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
     * @return every tax on the lines, rounded to the currency scale
     */
    public BigDecimal calculateTaxTotal(GlobalSettings settings) {
        BigDecimal total = BigDecimal.ZERO;
        for (Tax tax : getOrderTaxes(settings)) {
            total = total.add(calculateTaxTotal(settings, tax));
        }
        return total;
    }

    /**
     * @return the given tax on all lines, rounded to the currency scale
     */
    public BigDecimal calculateTaxTotal(GlobalSettings settings, Tax tax) {
        BigDecimal total = BigDecimal.ZERO;
        for (SaleableSale item : allOrderItems()) {
            TaxCode code = settings.getTaxCode(item.getClientTaxCode());
            if (code != null && code.appliesTax(tax)) {
                total = total.add(code.calculateTax(item.calculateSubtotal(), tax));
            }
        }
        return total.setScale(settings.getCurrencyScale(), settings.getCurrencyRoundingMode());
    }

    /**
     * @return the subtotal plus every tax
     */
    public BigDecimal calculateTotal(GlobalSettings settings) {
        BigDecimal total = calculateSubtotal();
        for (Tax tax : getOrderTaxes(settings)) {
            total = total.add(calculateTaxTotal(settings, tax));
        }
        return total;
    }

    /**
     * @return what the client still owes before the exchange credit (a return's credit applied to
     *         it; the screens take that credit off themselves): the client's part less the
     *         payments, deposits and credits applied
     */
    public BigDecimal calculateAmountDue(GlobalSettings settings) {
        return calculateClientBalance(settings).add(nz(exchangeCredit));
    }

    /**
     * @return what the insurers cover in all
     */
    public BigDecimal calculateTotalInsurerCoverage() {
        BigDecimal total = BigDecimal.ZERO;
        if (insurerCoverage != null) {
            for (InsurerOrderCoverage coverage : insurerCoverage) {
                total = total.add(nz(coverage.getCoveredAmount()));
            }
        }
        return total;
    }

    /**
     * @return the client's part as invoiced: the total less the insurers' coverage (a return's
     *         credit applied to it, the exchange credit, lowers its balance instead)
     */
    public BigDecimal calculateClientPayable(GlobalSettings settings) {
        return calculateTotal(settings).subtract(calculateTotalInsurerCoverage());
    }

    /**
     * @return the client payments applied to the order (deposits excluded)
     */
    public BigDecimal calculateClientPayments() {
        BigDecimal total = BigDecimal.ZERO;
        if (clientPayments != null) {
            for (ClientPayment payment : clientPayments) {
                total = total.add(appliedToOrder(payment));
            }
        }
        return total;
    }

    /**
     * @return the deposits the client paid on the order
     */
    public BigDecimal calculateDepositPaid() {
        BigDecimal total = BigDecimal.ZERO;
        if (deposits != null) {
            for (ClientPayment deposit : deposits) {
                total = total.add(appliedToOrder(deposit));
            }
        }
        return total;
    }

    /**
     * @return the part of a payment applied to this order: its application to the order when it
     *         has one, else the whole payment
     */
    protected BigDecimal appliedToOrder(ClientPayment payment) {
        List<PaymentApplication> applications = payment.getOrderApplications();
        if (applications != null) {
            for (PaymentApplication application : applications) {
                if (application.getApplicationTxnId() == getOrderId()
                        && application.getApplicationTxnType() == INVOICE_TRANSACTION_TYPE) {
                    return nz(application.getAppliedAmount());
                }
            }
        }
        return nz(payment.getPaymentAmount());
    }

    /**
     * @return the client credits applied to the order
     */
    public BigDecimal calculateClientCredits() {
        BigDecimal total = BigDecimal.ZERO;
        if (clientCredits != null) {
            for (ClientCredit credit : clientCredits) {
                total = total.add(nz(credit.getApplicationAmount(getOrderId(), INVOICE_TRANSACTION_TYPE)));
            }
        }
        return total;
    }

    /**
     * @return the client misc credits applied to the order
     */
    public BigDecimal calculateClientMiscCredits() {
        BigDecimal total = BigDecimal.ZERO;
        if (clientMiscCredits != null) {
            for (ClientMiscCredit credit : clientMiscCredits) {
                total = total.add(nz(credit.getApplicationAmount(getOrderId(), INVOICE_TRANSACTION_TYPE)));
            }
        }
        return total;
    }

    /**
     * @return what the client still owes: the client's part less payments, deposits, credits and
     *         the exchange credit
     */
    public BigDecimal calculateClientBalance(GlobalSettings settings) {
        return calculateClientPayable(settings).subtract(calculateClientPayments()).subtract(calculateDepositPaid())
                .subtract(calculateClientCredits()).subtract(calculateClientMiscCredits()).subtract(nz(exchangeCredit));
    }

    /**
     * @return the insurer payments applied to the order
     */
    public BigDecimal calculateInsurerPayments() {
        return calculateInsurerPayments(null);
    }

    /**
     * @param insurer the insurer, or null for all of them
     * @return the payments of the insurer applied to the order
     */
    public BigDecimal calculateInsurerPayments(InsurerID insurer) {
        BigDecimal total = BigDecimal.ZERO;
        if (insurerPayments != null) {
            for (InsurerPaymentApplication payment : insurerPayments) {
                if (insurer == null || insurer.equals(payment.getInsurerID())) {
                    total = total.add(nz(payment.getAppliedAmount()));
                }
            }
        }
        return total;
    }

    /**
     * @return the insurer credits applied to the order
     */
    public BigDecimal calculateInsurerCredits() {
        return sumInsurerCredits(null);
    }

    private BigDecimal sumInsurerCredits(InsurerID insurer) {
        BigDecimal total = BigDecimal.ZERO;
        if (insurerCredits != null) {
            for (InsurerCredit credit : insurerCredits) {
                if (insurer == null || insurer.equals(credit.getInsurerID())) {
                    total = total.add(nz(credit.getApplicationAmount(getOrderId(), INVOICE_TRANSACTION_TYPE)));
                }
            }
        }
        return total;
    }

    /**
     * @return the insurer misc credits applied to the order
     */
    public BigDecimal calculateInsurerMiscCredits() {
        return calculateInsurerWriteOffCredits(null);
    }

    /**
     * @param insurer the insurer, or null for all of them
     * @return the misc credits (write-offs) of the insurer applied to the order
     */
    public BigDecimal calculateInsurerWriteOffCredits(InsurerID insurer) {
        BigDecimal total = BigDecimal.ZERO;
        if (insurerMiscCredits != null) {
            for (InsurerMiscCredit credit : insurerMiscCredits) {
                if (insurer == null || insurer.equals(credit.getInsurerID())) {
                    total = total.add(nz(credit.getApplicationAmount(getOrderId(), INVOICE_TRANSACTION_TYPE)));
                }
            }
        }
        return total;
    }

    /**
     * @return the insurer return credits applied to the order
     */
    public BigDecimal calculateTotalInsurerReturnCreditsApplied() {
        return calculateInsurerReturnCredits(null);
    }

    /**
     * @param insurer the insurer, or null for all of them
     * @return the return credits of the insurer applied to the order
     */
    public BigDecimal calculateInsurerReturnCredits(InsurerID insurer) {
        BigDecimal total = BigDecimal.ZERO;
        if (insurerReturnCredits != null) {
            for (InsurerReturnCredit credit : insurerReturnCredits) {
                if (insurer == null || insurer.equals(credit.getInsurerID())) {
                    total = total.add(nz(credit.getThirdPartyAmount(insurer)));
                }
            }
        }
        return total;
    }

    /**
     * @param insurer the insurer, or null for all of them
     * @return what the insurer still owes: its coverage less its payments and credits
     */
    public BigDecimal calculateInsurerAmountDue(InsurerID insurer) {
        return getThirdPartyAmount(insurer).subtract(calculateInsurerPayments(insurer)).subtract(sumInsurerCredits(insurer))
                .subtract(calculateInsurerWriteOffCredits(insurer)).subtract(calculateInsurerReturnCredits(insurer));
    }

    /**
     * @return true when every line was returned
     */
    public boolean isReturned(GlobalSettings settings) {
        Collection<SaleableSale> items = allOrderItems();
        if (items.isEmpty()) {
            return false;
        }
        for (SaleableSale item : items) {
            if (item.getReturnedQuantity() < item.getQuantity()) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return true when the cost allocation can be billed: the order has a date, no insurer covers
     *         a negative amount and the insurers cover no more than the amount due
     */
    public boolean isValid(GlobalSettings settings) {
        if (orderDate == null) {
            return false;
        }
        if (insurerCoverage != null) {
            for (InsurerOrderCoverage coverage : insurerCoverage) {
                if (nz(coverage.getCoveredAmount()).signum() < 0) {
                    return false;
                }
            }
        }
        return calculateTotalInsurerCoverage().compareTo(calculateTotal(settings).subtract(nz(exchangeCredit))) <= 0;
    }

    /**
     * @return true once the sale is completed (the aids delivered and the invoice issued)
     */
    public boolean isSaleCompleted() {
        return deliveryDate != null && !isDraft();
    }

    /**
     * @return the only payment of the order when it is a financing payment, else null
     */
    public ClientPayment orderPaidWithSingleFinancingPayment() {
        if (clientPayments != null && clientPayments.size() == 1 && clientPayments.get(0).isFinancingPayment()) {
            return clientPayments.get(0);
        }
        return null;
    }

    /**
     * @return the only payment of the order when it went through the payment gateway, else null
     */
    public ClientPayment orderPaidWithSingleGatewayPayment(GlobalSettings settings) {
        if (clientPayments != null && clientPayments.size() == 1 && clientPayments.get(0).getGatewayResponse() != null) {
            return clientPayments.get(0);
        }
        return null;
    }

    // ---------------------------------------------------------------- insurer coverage

    public Set<InsurerOrderCoverage> getInsurerCoverage() {
        return insurerCoverage;
    }

    public void setInsurerCoverage(Set<InsurerOrderCoverage> insurerCoverage) {
        this.insurerCoverage = insurerCoverage;
    }

    /**
     * @return the coverage of the given insurer, or null when it covers nothing
     */
    public InsurerOrderCoverage getInsurerCoverage(InsurerID insurer) {
        if (insurerCoverage != null && insurer != null) {
            for (InsurerOrderCoverage coverage : insurerCoverage) {
                if (insurer.equals(coverage.getInsurerId())) {
                    return coverage;
                }
            }
        }
        return null;
    }

    public void removeInsurerCoverage(InsurerOrderCoverage coverage) {
        if (insurerCoverage != null && insurerCoverage.remove(coverage)) {
            notifyObservers();
        }
    }

    /**
     * @return the insurers that cover part of the order
     */
    public List<InsurerID> getInsurers() {
        List<InsurerID> insurers = new ArrayList<InsurerID>();
        if (insurerCoverage != null) {
            for (InsurerOrderCoverage coverage : insurerCoverage) {
                insurers.add(coverage.getInsurerId());
            }
        }
        return insurers;
    }

    // ---------------------------------------------------------------- AR transaction

    public int getTransactionType() {
        return INVOICE_TRANSACTION_TYPE;
    }

    public Long getTransactionId() {
        return Long.valueOf(getOrderId());
    }

    /**
     * @return the invoice date: the delivery date once delivered, else the order date
     */
    public Date getTransactionDate() {
        return deliveryDate != null ? deliveryDate : orderDate;
    }

    /**
     * @return the trip billed for the order: the billing trip when one was chosen, else the
     *         order's trip
     */
    public Long getTransactionTripId() {
        return billingTripId != null ? billingTripId : Long.valueOf(tripId);
    }

    /**
     * @return the order's notes, or else the descriptions of its lines
     */
    public String getDescription(GlobalSettings settings) {
        if (notes != null && !notes.isEmpty()) {
            return notes;
        }
        StringBuilder sb = new StringBuilder();
        for (SaleableSale item : allOrderItems()) {
            if (item.getDescription() != null) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(item.getDescription());
            }
        }
        return sb.toString();
    }

    public BigDecimal getClientAmount(GlobalSettings settings) {
        return calculateClientPayable(settings);
    }

    public BigDecimal getOpenClientAmount(GlobalSettings settings) {
        return calculateClientBalance(settings);
    }

    /**
     * @param insurer the insurer, or null for every insurer
     * @return what the insurer covers
     */
    public BigDecimal getThirdPartyAmount(InsurerID insurer) {
        if (insurer == null) {
            return calculateTotalInsurerCoverage();
        }
        InsurerOrderCoverage coverage = getInsurerCoverage(insurer);
        return coverage == null ? BigDecimal.ZERO : nz(coverage.getCoveredAmount());
    }

    /**
     * @param insurer the insurer, or null for every insurer
     * @return what the insurer (or all of them) still owes
     */
    public BigDecimal getOpenThirdPartyAmount(InsurerID insurer) {
        if (insurer != null) {
            return calculateInsurerAmountDue(insurer);
        }
        BigDecimal total = BigDecimal.ZERO;
        for (InsurerID id : getInsurers()) {
            total = total.add(calculateInsurerAmountDue(id));
        }
        return total;
    }

    // ---------------------------------------------------------------- payments and credits

    public List<ClientPayment> getClientPayments() {
        return clientPayments;
    }

    public List<ClientCredit> getClientCredits() {
        return clientCredits;
    }

    public List<ClientPayment> getDeposits() {
        return deposits;
    }

    public void setDeposits(List<ClientPayment> deposits) {
        this.deposits = deposits;
    }

    /**
     * Adds a deposit paid on the order.
     */
    public void addDeposit(ClientPayment deposit) {
        if (deposits == null) {
            deposits = new ArrayList<ClientPayment>();
        }
        deposits.add(deposit);
        notifyObservers();
    }

    public List<InsurerPaymentApplication> getInsurerPayments() {
        return insurerPayments;
    }

    public List<InsurerCredit> getInsurerCredits() {
        return insurerCredits;
    }

    public List<InsurerMiscCredit> getInsurerMiscCredits() {
        return insurerMiscCredits;
    }

    public List<InsurerReturnCredit> getInsurerReturnCredits() {
        return insurerReturnCredits;
    }

    /**
     * @return the payments of the given insurer applied to the order
     */
    public List<InsurerPaymentApplication> getInsurerPaymentsByInsurer(InsurerID insurer) {
        List<InsurerPaymentApplication> result = new ArrayList<InsurerPaymentApplication>();
        if (insurerPayments != null) {
            for (InsurerPaymentApplication payment : insurerPayments) {
                if (insurer.equals(payment.getInsurerID())) {
                    result.add(payment);
                }
            }
        }
        return result;
    }

    /**
     * @return the credits of the given insurer applied to the order
     */
    public List<InsurerCredit> getInsurerCreditsByInsurer(InsurerID insurer) {
        List<InsurerCredit> result = new ArrayList<InsurerCredit>();
        if (insurerCredits != null) {
            for (InsurerCredit credit : insurerCredits) {
                if (insurer.equals(credit.getInsurerID())) {
                    result.add(credit);
                }
            }
        }
        return result;
    }

    /**
     * @return the return credits of the given insurer applied to the order
     */
    public List<InsurerReturnCredit> getInsurerReturnCreditsByInsurer(InsurerID insurer) {
        List<InsurerReturnCredit> result = new ArrayList<InsurerReturnCredit>();
        if (insurerReturnCredits != null) {
            for (InsurerReturnCredit credit : insurerReturnCredits) {
                if (insurer.equals(credit.getInsurerID())) {
                    result.add(credit);
                }
            }
        }
        return result;
    }

    // ---------------------------------------------------------------- plain state

    public ClientID getClientId() {
        return clientId;
    }

    public void setClientId(ClientID clientId) {
        this.clientId = clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public Long getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(Long invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getAccountingID() {
        return accountingID;
    }

    public void setAccountingID(String accountingID) {
        this.accountingID = accountingID;
    }

    public long getEditSequence() {
        return editSequence;
    }

    public void setEditSequence(long editSequence) {
        this.editSequence = editSequence;
    }

    public long getTripId() {
        return tripId;
    }

    public void setTripId(long tripId) {
        this.tripId = tripId;
    }

    public Long getBillingTripId() {
        return billingTripId;
    }

    public void setBillingTripId(Long billingTripId) {
        this.billingTripId = billingTripId;
    }

    public Long getStockAidTripId() {
        return stockAidTripId;
    }

    public Long getPractitionerId() {
        return practitionerId;
    }

    public void setPractitionerId(Long practitionerId) {
        this.practitionerId = practitionerId;
    }

    public Long getReferralSourceId() {
        return referralSourceId;
    }

    public void setReferralSourceId(Long referralSourceId) {
        this.referralSourceId = referralSourceId;
    }

    public Long getReferrerTypeId() {
        return referrerTypeId;
    }

    public void setReferrerTypeId(Long referrerTypeId) {
        this.referrerTypeId = referrerTypeId;
    }

    public Long getReferringHealthcareProviderId() {
        return referringHealthcareProviderId;
    }

    public void setReferringHealthcareProviderId(Long referringHealthcareProviderId) {
        this.referringHealthcareProviderId = referringHealthcareProviderId;
    }

    public Long getFinancingTermsID() {
        return financingTermsID;
    }

    public void setFinancingTermsID(Long financingTermsID) {
        this.financingTermsID = financingTermsID;
    }

    /**
     * @return the user who last changed the order
     */
    public UserID getModifierId() {
        return modifierId;
    }

    public Long getExcludedById() {
        return excludedById;
    }

    public Date getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(Date orderDate) {
        this.orderDate = orderDate;
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public Date getReceivedDate() {
        return receivedDate;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public AccountingTemplate getClientInvoiceTemplate() {
        return clientInvoiceTemplate;
    }

    public void setClientInvoiceTemplate(AccountingTemplate clientInvoiceTemplate) {
        this.clientInvoiceTemplate = clientInvoiceTemplate;
    }

    public boolean isAutoCostAllocation() {
        return autoCostAllocation;
    }

    public void setAutoCostAllocation(boolean autoCostAllocation) {
        this.autoCostAllocation = autoCostAllocation;
    }

    public boolean isSyncRequested() {
        return syncRequested;
    }

    public void setSyncRequested(boolean syncRequested) {
        this.syncRequested = syncRequested;
    }

    public boolean isManualEntry() {
        return manualEntry;
    }

    public boolean isCleared() {
        return cleared;
    }

    /**
     * @return true when the order was fetched to be shown only, not to be edited
     */
    public boolean isForInfoOnly() {
        return forInfoOnly;
    }

    public boolean isRebilling() {
        return rebilling;
    }

    /**
     * @return true when the order remakes an earlier one (its rebill screen closes at once)
     */
    public boolean isRemake() {
        return remake;
    }

    public boolean isCancelVendorOrderAllowed() {
        return cancelVendorOrderAllowed;
    }

    /**
     * @return true when the manufacturer orders of the aids are tracked with the vendor
     */
    public boolean hasVendorOrderTracking() {
        return vendorOrderTracking;
    }

    public boolean isLinkedToRepairOrCustomNewAidOrderWithExpenseItemBill() {
        return linkedToRepairOrCustomNewAidOrderWithExpenseItemBill;
    }

    public boolean isLinkedToUndeliveredReturnedNewAidOrder() {
        return linkedToUndeliveredReturnedNewAidOrder;
    }

    public void setSellingFromStock(boolean sellingFromStock) {
        this.sellingFromStock = sellingFromStock;
    }

    /**
     * @param reservingStock true while the stock aids of the order are only reserved, not sold
     */
    public void setIsReservingStock(boolean reservingStock) {
        this.reservingStock = reservingStock;
    }

    public boolean isSellingLoanedAid() {
        return sellingLoanedAid;
    }

    public void setSellingLoanedAid(boolean sellingLoanedAid) {
        this.sellingLoanedAid = sellingLoanedAid;
    }

    public void setServicePlanId(long servicePlanId) {
        this.servicePlanId = servicePlanId;
    }

    public void setServicePlanExpiryDate(DateTime servicePlanExpiryDate) {
        this.servicePlanExpiryDate = servicePlanExpiryDate;
    }

    /**
     * @return the credit given for aids traded in against the order
     */
    public BigDecimal getExchangeCredit() {
        return exchangeCredit;
    }

    public void setExchangeCredit(BigDecimal exchangeCredit) {
        this.exchangeCredit = exchangeCredit;
    }

    /**
     * @param paymentAmount the amount paid at once when the sale is completed with a sales receipt
     */
    public void setPaymentAmount(BigDecimal paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setPaymentMethod(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    private static BigDecimal nz(BigDecimal value) {
        return value == null ? BigDecimal.ZERO : value;
    }

    public void setCheckNumber(String checkNumber) {
        this.checkNumber = checkNumber;
    }

    public void setStockAidTripId(Long stockAidTripId) {
        this.stockAidTripId = stockAidTripId;
    }
}
