package com.norvaza.oms.common.accounting;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.insurer.InsurerID;

/**
 * A payment received from an insurer (third party), applied to invoices and to the insurer's
 * credits.
 */
public class InsurerPayment extends Payment implements InsurerARTransaction, Comparable<InsurerPayment>
{
    private static final long serialVersionUID = 1L;

    private InsurerID insurerID;
    private BigDecimal appliedToCreditApplicationAmount;
    private List<InsurerPaymentCreditApplication> creditApplications = new ArrayList<InsurerPaymentCreditApplication>();

    public InsurerPayment()
    {
    }

    public InsurerPayment(InsurerID insurerID, String memo, java.util.Date paymentDate, BigDecimal paymentAmount,
            long paymentMethodId, Long tripId, List<? extends PaymentApplication> paymentApplications)
    {
        this.insurerID = insurerID;
        this.memo = memo;
        this.transactionTime = paymentDate == null ? null : new Timestamp(paymentDate.getTime());
        this.paymentAmount = paymentAmount;
        this.paymentMethodId = paymentMethodId;
        this.tripId = tripId;
        if (paymentApplications != null)
        {
            setOrderApplications(paymentApplications);
        }
    }

    public InsurerID getInsurerID()
    {
        return insurerID;
    }

    public void setInsurerID(InsurerID insurerID)
    {
        this.insurerID = insurerID;
    }

    public Timestamp getPaymentTime()
    {
        return transactionTime;
    }

    public void setPaymentTime(Timestamp paymentTime)
    {
        this.transactionTime = paymentTime;
    }

    /**
     * @return the applications of the payment to the insurer's invoices
     */
    @SuppressWarnings("unchecked")
    public List<InsurerPaymentApplication> getPaymentApplications()
    {
        return (List<InsurerPaymentApplication>) (List<?>) orderApplications;
    }

    public void setPaymentApplications(List<InsurerPaymentApplication> paymentApplications)
    {
        setOrderApplications(paymentApplications);
    }

    public List<InsurerPaymentCreditApplication> getCreditApplications()
    {
        return creditApplications;
    }

    @SuppressWarnings("unchecked")
    public void setCreditApplications(List<? extends InsurerPaymentCreditApplication> creditApplications)
    {
        this.creditApplications = (List<InsurerPaymentCreditApplication>) creditApplications;
    }

    /**
     * @return the sum of the insurer's credits applied through this payment
     */
    public BigDecimal getCreditAmount()
    {
        BigDecimal amount = BigDecimal.ZERO;
        for (InsurerPaymentCreditApplication application : creditApplications)
        {
            if (application.getAppliedAmount() != null)
            {
                amount = amount.add(application.getAppliedAmount());
            }
        }
        return amount;
    }

    /**
     * Credit applications are part of the payment's applications.
     */
    @Override
    protected List<PaymentApplication> getAllApplications()
    {
        List<PaymentApplication> all = super.getAllApplications();
        all.addAll(creditApplications);
        return all;
    }

    /**
     * An insurer payment has no client part.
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
     * @return the payment amount when it comes from the given insurer (or any insurer for null)
     */
    public BigDecimal getThirdPartyAmount(InsurerID insurer)
    {
        return isFrom(insurer) ? paymentAmount : BigDecimal.ZERO;
    }

    public BigDecimal getOpenThirdPartyAmount(InsurerID insurer)
    {
        return isFrom(insurer) ? getUnusedAmount() : BigDecimal.ZERO;
    }

    private boolean isFrom(InsurerID insurer)
    {
        return insurer == null || insurer.equals(insurerID);
    }

    public BigDecimal getAppliedToCreditApplicationAmount()
    {
        return appliedToCreditApplicationAmount;
    }

    /**
     * @return the payment as the lists of payments to pick from show it: date, amount and memo
     */
    public String toString()
    {
        return (transactionTime == null ? "" : new java.text.SimpleDateFormat("yyyy-MM-dd").format(transactionTime) + " ")
                + paymentAmount + (memo == null ? "" : " " + memo);
    }

    /** Orders payments as they were received, by date, then by id. */
    public int compareTo(InsurerPayment other)
    {
        return java.util.Comparator.comparing(InsurerPayment::getTransactionDate, java.util.Comparator.nullsLast(java.util.Comparator.<Date>naturalOrder()))
                .thenComparing(InsurerPayment::getPaymentId, java.util.Comparator.nullsLast(java.util.Comparator.<Long>naturalOrder()))
                .compare(this, other);
    }
}
