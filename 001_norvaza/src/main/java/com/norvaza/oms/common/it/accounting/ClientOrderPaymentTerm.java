/*
 * Holds one installment of an order's payment plan as a date4j DateTime and a BigDecimal amount,
 * and orders installments by that date.
 */
package com.norvaza.oms.common.it.accounting;

import java.io.Serializable;
import java.math.BigDecimal;

import hirondelle.date4j.DateTime;

/**
 * An installment of an order's payment plan (Italy): its due date and amount. Installments sort by
 * due date.
 */
public class ClientOrderPaymentTerm implements Serializable, Comparable<ClientOrderPaymentTerm>
{
    private static final long serialVersionUID = 1L;

    private DateTime installmentDate;
    private BigDecimal installmentAmount;

    public DateTime getInstallmentDate()
    {
        return installmentDate;
    }

    public void setInstallmentDate(DateTime installmentDate)
    {
        this.installmentDate = installmentDate;
    }

    public BigDecimal getInstallmentAmount()
    {
        return installmentAmount;
    }

    public void setInstallmentAmount(BigDecimal installmentAmount)
    {
        this.installmentAmount = installmentAmount;
    }

    public int compareTo(ClientOrderPaymentTerm other)
    {
        // A missing date sorts first: a null date against a set one returns -1, the reverse
        // returns 1, and two nulls compare equal. As a result, date4j's compareTo is only reached
        // when both dates are present.
        if (installmentDate == null || other.installmentDate == null)
        {
            return installmentDate == null ? (other.installmentDate == null ? 0 : -1) : 1;
        }
        return installmentDate.compareTo(other.installmentDate);
    }
}
