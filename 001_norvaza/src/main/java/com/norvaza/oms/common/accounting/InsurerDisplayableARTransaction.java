package com.norvaza.oms.common.accounting;

import java.math.BigDecimal;
import java.sql.Timestamp;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.insurer.InsurerID;
import hirondelle.date4j.DateTime;

/**
 * A row of an insurer's sales history: any AR transaction of the insurer as the server lists it,
 * with its amounts already worked out, or a pseudo-transaction such as the opening balance.
 * Rows sort by transaction date.
 */
public class InsurerDisplayableARTransaction extends AbstractARTransaction
        implements InsurerARTransaction, Comparable<InsurerDisplayableARTransaction>
{
    private static final long serialVersionUID = 1L;

    private int transactionType;
    private String description;
    private InsurerID insurerID;
    private BigDecimal thirdPartyAmount = BigDecimal.ZERO;
    private BigDecimal openThirdPartyAmount = BigDecimal.ZERO;
    /** The number shown for the transaction, e.g. the invoice number of an order. */
    private long displayedTransactionId;
    private DateTime submittedDate;
    /** True for rows shown for information that cannot be edited. */
    private boolean forInfoOnly;
    private boolean cleared;

    public int getTransactionType()
    {
        return transactionType;
    }

    public void setTransactionType(int transactionType)
    {
        this.transactionType = transactionType;
    }

    public String getDescription(GlobalSettings settings)
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setTransactionDate(Timestamp transactionDate)
    {
        this.transactionTime = transactionDate;
    }

    public InsurerID getInsurerID()
    {
        return insurerID;
    }

    public long getTripId()
    {
        return tripId == null ? 0 : tripId.longValue();
    }

    public long getDisplayedTransactionId()
    {
        return displayedTransactionId;
    }

    public DateTime getSubmittedDate()
    {
        return submittedDate;
    }

    public boolean isForInfoOnly()
    {
        return forInfoOnly;
    }

    public boolean isCleared()
    {
        return cleared;
    }

    public void setThirdPartyAmount(BigDecimal thirdPartyAmount)
    {
        this.thirdPartyAmount = thirdPartyAmount;
    }

    public void setOpenThirdPartyAmount(BigDecimal openThirdPartyAmount)
    {
        this.openThirdPartyAmount = openThirdPartyAmount;
    }

    public BigDecimal getThirdPartyAmount(InsurerID insurer)
    {
        return thirdPartyAmount;
    }

    public BigDecimal getOpenThirdPartyAmount(InsurerID insurer)
    {
        return openThirdPartyAmount;
    }

    /**
     * The rows are the insurer's: they have no client part.
     */
    public BigDecimal getClientAmount(GlobalSettings settings)
    {
        return BigDecimal.ZERO;
    }

    public BigDecimal getOpenClientAmount(GlobalSettings settings)
    {
        return BigDecimal.ZERO;
    }

    /**
     * Orders by transaction date; rows without a date come first.
     */
    public int compareTo(InsurerDisplayableARTransaction other)
    {
        if (transactionTime == null || other.transactionTime == null)
        {
            return transactionTime == null ? (other.transactionTime == null ? 0 : -1) : 1;
        }
        return transactionTime.compareTo(other.transactionTime);
    }
}
