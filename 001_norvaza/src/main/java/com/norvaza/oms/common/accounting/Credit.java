package com.norvaza.oms.common.accounting;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import com.norvaza.oms.common.GlobalSettings;

/**
 * A credit given to a client or an insurer: a write-off (type 6) or a misc credit (type 7), with
 * its credit lines and its applications to orders and refunds.
 */
public abstract class Credit extends AbstractARTransaction
{
    private static final long serialVersionUID = 1L;

    protected BigDecimal creditAmount = BigDecimal.ZERO;
    protected String creditMemo;
    protected Long creditMemoTemplateId;
    /** Number of the credit shown to the user. */
    protected String creditNumber;
    /** The user who issued the credit. */
    protected Long userId;
    /** The order the credit is for, 0 when it is for no order. */
    protected long orderId;
    protected List<CreditLine> creditLines = new ArrayList<CreditLine>();
    protected List<PaymentApplication> orderApplications = new ArrayList<PaymentApplication>();
    protected List<PaymentRefundApplication> refundApplications = new ArrayList<PaymentRefundApplication>();

    /** Listeners are not sent to the server. */
    protected transient PropertyChangeSupport propertyChangeSupport;

    public int getTransactionType()
    {
        return 6;
    }

    /**
     * @return the credit id, 0 for a credit not saved yet
     */
    public long getCreditId()
    {
        return transactionId == null ? 0 : transactionId.longValue();
    }

    public Timestamp getCreditTime()
    {
        return transactionTime;
    }

    public void setCreditTime(Timestamp creditTime)
    {
        this.transactionTime = creditTime;
    }

    public long getTripId()
    {
        return tripId == null ? 0 : tripId.longValue();
    }

    public String getCreditMemo()
    {
        return creditMemo;
    }

    public void setCreditMemo(String creditMemo)
    {
        this.creditMemo = creditMemo;
    }

    public Long getCreditMemoTemplateId()
    {
        return creditMemoTemplateId;
    }

    public BigDecimal getCreditAmount()
    {
        return creditAmount;
    }

    public void setCreditAmount(BigDecimal creditAmount)
    {
        this.creditAmount = creditAmount;
    }

    /**
     * @return the credit memo
     */
    public String getDescription(GlobalSettings settings)
    {
        return creditMemo;
    }

    public List<CreditLine> getCreditLines()
    {
        return creditLines;
    }

    public void setCreditLines(List<CreditLine> creditLines)
    {
        this.creditLines = creditLines;
    }

    public List<PaymentRefundApplication> getRefundApplications()
    {
        return refundApplications;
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

    private List<PaymentApplication> getAllApplications()
    {
        List<PaymentApplication> all = new ArrayList<PaymentApplication>(orderApplications);
        all.addAll(refundApplications);
        return all;
    }

    /**
     * @return the credit amount less everything applied and refunded
     */
    protected BigDecimal getUnappliedAmount()
    {
        BigDecimal open = creditAmount == null ? BigDecimal.ZERO : creditAmount;
        for (PaymentApplication application : getAllApplications())
        {
            if (application.getAppliedAmount() != null)
            {
                open = open.subtract(application.getAppliedAmount());
            }
        }
        return open;
    }

    /**
     * @return the credited amounts of the lines with their tax codes
     */
    private TaxedAmounts getTaxedLines(GlobalSettings settings)
    {
        TaxedAmounts lines = new TaxedAmounts();
        for (CreditLine line : creditLines)
        {
            lines.add(line.getCreditLineAmount(), settings.getTaxCode(line.getClientTaxCode()));
        }
        return lines;
    }

    /**
     * @return the taxes charged on the credited lines
     */
    public List<Tax> getCreditTaxes(GlobalSettings settings)
    {
        return getTaxedLines(settings).getTaxes(settings);
    }

    /**
     * @return the given tax on the credited lines
     */
    public BigDecimal calculateTaxTotal(GlobalSettings settings, Tax tax)
    {
        return getTaxedLines(settings).getTaxTotal(settings, tax);
    }

    /**
     * @return the credited line amounts plus their taxes
     */
    public BigDecimal calculateTotal(GlobalSettings settings)
    {
        return getTaxedLines(settings).getTotal(settings);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        if (propertyChangeSupport == null)
        {
            propertyChangeSupport = new PropertyChangeSupport(this);
        }
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Tells the listeners that the credit (e.g. one of its lines) changed.
     */
    public void notifyObservers()
    {
        if (propertyChangeSupport != null)
        {
            propertyChangeSupport.firePropertyChange("credit", null, this);
        }
    }

    public void setCreditId(long creditId)
    {
        this.transactionId = Long.valueOf(creditId);
    }

    public void setCreditMemoTemplateId(long creditMemoTemplateId)
    {
        this.creditMemoTemplateId = creditMemoTemplateId;
    }

    public void setCreditNumber(String creditNumber)
    {
        this.creditNumber = creditNumber;
    }

    public void setUserId(Long userId)
    {
        this.userId = userId;
    }

    public void setTripId(long tripId)
    {
        this.tripId = Long.valueOf(tripId);
    }

    public long getOrderId()
    {
        return orderId;
    }

    public void setOrderId(long orderId)
    {
        this.orderId = orderId;
    }
}
