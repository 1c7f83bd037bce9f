package com.norvaza.oms.common.it.accounting;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * An installment of a payment term: a percentage of the amount, due a number of days after the
 * start date, at the end of that month.
 */
public class PaymentTermInstallment implements Serializable
{
    private static final long serialVersionUID = 1L;

    private Integer paymentPercentage;
    private int installmentDays;

    public Integer getPaymentPercentage()
    {
        return paymentPercentage;
    }

    /**
     * @param startDate the date the term runs from (e.g. the delivery date)
     * @return the last day of the month in which the installment's days after the start end
     */
    public Date getEndOfMonthInstallmentDate(Date startDate)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        calendar.add(Calendar.DAY_OF_MONTH, installmentDays);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }
}
