package com.norvaza.oms.common.carecredit;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * A payment or refund made through the client's financing account, as the financing partner
 * reported it.
 */
public abstract class FinancingTransaction implements Serializable
{
    private static final long serialVersionUID = 1L;

    protected BigDecimal amount;
    protected Timestamp createdTime;

    public BigDecimal getAmount()
    {
        return amount;
    }

    public Timestamp getCreatedTime()
    {
        return createdTime;
    }
}
