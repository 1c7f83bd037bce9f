package com.norvaza.oms.common.accounting;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import com.norvaza.oms.common.GlobalSettings;

/**
 * A payment received from a client or an insurer, with its applications to orders (invoices) and
 * the refunds issued from it.
 */
public abstract class Payment extends AbstractARTransaction
{
    private static final long serialVersionUID = 1L;

    protected BigDecimal paymentAmount = BigDecimal.ZERO;
    protected long paymentMethodId;
    protected String memo;
    /** Response of the payment gateway, null when the payment was not processed by a gateway. */
    protected RequestPaymentResponse gatewayResponse;
    protected Long bankDepositAccountId;
    /** True when the payment was received as a deposit on an order. */
    protected boolean deposit;
    /** True when the payment was included in a bank deposit. */
    protected boolean deposited;
    protected boolean financingPayment;
    protected String cardNumberSuffix;
    protected String cardHolderName;
    protected List<PaymentApplication> orderApplications = new ArrayList<PaymentApplication>();
    protected List<PaymentRefundApplication> refundApplications = new ArrayList<PaymentRefundApplication>();

    /** Listeners are not sent to the server. */
    protected transient PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    public int getTransactionType()
    {
        return 3;
    }

    public Long getPaymentId()
    {
        return transactionId;
    }

    public void setPaymentId(Long paymentId)
    {
        this.transactionId = paymentId;
    }

    /**
     * @return the memo, or the description of the payment method when there is no memo
     */
    public String getDescription(GlobalSettings settings)
    {
        return memo != null ? memo : settings.getPaymentMethod(paymentMethodId).getDescription();
    }

    public BigDecimal getPaymentAmount()
    {
        return paymentAmount;
    }

    public void setPaymentAmount(BigDecimal paymentAmount)
    {
        this.paymentAmount = paymentAmount;
    }

    public long getPaymentMethodId()
    {
        return paymentMethodId;
    }

    public void setPaymentMethodId(long paymentMethodId)
    {
        this.paymentMethodId = paymentMethodId;
    }

    public long getTripId()
    {
        return tripId == null ? 0 : tripId.longValue();
    }

    public String getMemo()
    {
        return memo;
    }

    public void setMemo(String memo)
    {
        this.memo = memo;
    }

    public RequestPaymentResponse getGatewayResponse()
    {
        return gatewayResponse;
    }

    public Long getBankDepositAccountId()
    {
        return bankDepositAccountId;
    }

    public boolean isDeposit()
    {
        return deposit;
    }

    public void setDeposit(boolean deposit)
    {
        this.deposit = deposit;
    }

    public boolean isDeposited()
    {
        return deposited;
    }

    public boolean isFinancingPayment()
    {
        return financingPayment;
    }

    public void setCardNumberSuffix(String cardNumberSuffix)
    {
        this.cardNumberSuffix = cardNumberSuffix;
    }

    public void setCardHolderName(String cardHolderName)
    {
        this.cardHolderName = cardHolderName;
    }

    public List<PaymentApplication> getOrderApplications()
    {
        return orderApplications;
    }

    @SuppressWarnings("unchecked")
    public void setOrderApplications(List<? extends PaymentApplication> orderApplications)
    {
        this.orderApplications = (List<PaymentApplication>) orderApplications;
    }

    public List<PaymentRefundApplication> getRefundApplications()
    {
        return refundApplications;
    }

    /**
     * @return the refund application with the earliest refund time, null when nothing was refunded
     */
    public PaymentRefundApplication getEarliestRefundApplication()
    {
        PaymentRefundApplication earliest = null;
        for (PaymentRefundApplication application : refundApplications)
        {
            if (earliest == null || (application.getRefundTime() != null
                    && (earliest.getRefundTime() == null || application.getRefundTime().before(earliest.getRefundTime()))))
            {
                earliest = application;
            }
        }
        return earliest;
    }

    /**
     * @return the sum applied to the transaction of the given id and type
     */
    public BigDecimal getApplicationAmount(long transactionId, int transactionType)
    {
        BigDecimal amount = BigDecimal.ZERO;
        for (PaymentApplication application : getAllApplications())
        {
            if (application.getApplicationTxnId() == transactionId && application.getApplicationTxnType() == transactionType
                    && application.getAppliedAmount() != null)
            {
                amount = amount.add(application.getAppliedAmount());
            }
        }
        return amount;
    }

    /**
     * @return the applications to orders, credits and refunds together
     */
    protected List<PaymentApplication> getAllApplications()
    {
        List<PaymentApplication> all = new ArrayList<PaymentApplication>(orderApplications);
        all.addAll(refundApplications);
        return all;
    }

    /**
     * @return the payment amount less everything applied and refunded
     */
    public BigDecimal getUnusedAmount()
    {
        BigDecimal unused = paymentAmount == null ? BigDecimal.ZERO : paymentAmount;
        for (PaymentApplication application : getAllApplications())
        {
            if (application.getAppliedAmount() != null)
            {
                unused = unused.subtract(application.getAppliedAmount());
            }
        }
        return unused;
    }

    /**
     * @return a copy to edit, with its own application lists
     * @throws CloneNotSupportedException never for a payment; declared for the callers that edit
     *             a copy
     */
    public Payment clonePayment() throws CloneNotSupportedException
    {
        Payment copy = (Payment) super.clone();
        copy.orderApplications = new ArrayList<PaymentApplication>(orderApplications);
        copy.refundApplications = new ArrayList<PaymentRefundApplication>(refundApplications);
        copy.propertyChangeSupport = new PropertyChangeSupport(copy);
        return copy;
    }

    /**
     * Makes the payment ready for listeners again, e.g. after it came from the server.
     */
    public void setPropertyChangeSupport()
    {
        propertyChangeSupport = new PropertyChangeSupport(this);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        if (propertyChangeSupport == null)
        {
            setPropertyChangeSupport();
        }
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Tells the listeners that the payment changed.
     */
    public void notifyObservers()
    {
        if (propertyChangeSupport != null)
        {
            propertyChangeSupport.firePropertyChange("payment", null, this);
        }
    }

    /**
     * @param depositAccountId the bank account the payment is deposited to
     */
    public void setDepositAccountId(long depositAccountId)
    {
        this.bankDepositAccountId = Long.valueOf(depositAccountId);
    }

    public void setTripId(long tripId)
    {
        this.tripId = tripId;
    }

    public void setGatewayResponse(RequestPaymentResponse gatewayResponse)
    {
        this.gatewayResponse = gatewayResponse;
    }
}
