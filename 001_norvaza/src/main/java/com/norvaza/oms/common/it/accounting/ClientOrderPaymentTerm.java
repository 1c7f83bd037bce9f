package com.norvaza.oms.common.it.accounting;

import java.math.BigDecimal;
import java.util.Date;

import java.io.Serializable;

public class ClientOrderPaymentTerm implements Serializable
{
    private static final long serialVersionUID = 1L;

    private BigDecimal installmentAmount;
    private Date installmentDate;

    public BigDecimal getInstallmentAmount()
    {
        return installmentAmount;
    }

    public Date getInstallmentDate()
    {
        return installmentDate;
    }

    public void setInstallmentAmount(BigDecimal installmentAmount)
    {
        this.installmentAmount = installmentAmount;
    }
}
