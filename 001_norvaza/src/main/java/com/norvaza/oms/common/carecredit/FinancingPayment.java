package com.norvaza.oms.common.carecredit;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class FinancingPayment extends FinancingTransaction
{
    private static final long serialVersionUID = 1L;

    private BigDecimal amount;
    private Timestamp createdTime;

    public BigDecimal getAmount()
    {
        return amount;
    }

    public Timestamp getCreatedTime()
    {
        return createdTime;
    }
}
