package com.norvaza.oms.common.it.accounting;

import java.io.Serializable;

public class PaymentTermInstallment implements Serializable
{
    private static final long serialVersionUID = 1L;

    private Integer paymentPercentage;

    // TODO getEndOfMonthInstallmentDate(clientOrde[...]ate())  e.g. Date installmentDate = installment.getEndOfMonthInstallmentDate(clientOrder.getDeliveryDate() != null ? clientOrder.getDeliveryDate() : clientOrder.ge

    public Integer getPaymentPercentage()
    {
        return paymentPercentage;
    }
}
