package com.norvaza.oms.common.carecredit;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class FinancingRefund extends FinancingTransaction
{
    private static final long serialVersionUID = 1L;

    private BigDecimal amount;
    private Timestamp createdTime;
    private long transactionId;

    public BigDecimal getAmount()
    {
        return amount;
    }

    public Timestamp getCreatedTime()
    {
        return createdTime;
    }

    public long getTransactionId()
    {
        return transactionId;
    }
}
