package com.norvaza.oms.common.accounting;

import java.math.BigDecimal;
import java.sql.Timestamp;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.insurer.InsurerID;

/**
 * The balance a client carried before the first transaction shown in the sales history, shown as
 * its own row.
 */
public class ClientOpeningBalance extends AbstractARTransaction implements ClientARTransaction
{
    private static final long serialVersionUID = 1L;

    private BigDecimal openingBalance;

    public ClientOpeningBalance(BigDecimal openingBalance, Timestamp balanceTime)
    {
        this.openingBalance = openingBalance;
        this.transactionTime = balanceTime;
    }

    public int getTransactionType()
    {
        return 5;
    }

    /**
     * An opening balance has no text of its own: the history labels it.
     */
    public String getDescription(GlobalSettings settings)
    {
        return null;
    }

    public BigDecimal getClientAmount(GlobalSettings settings)
    {
        return openingBalance;
    }

    public BigDecimal getOpenClientAmount(GlobalSettings settings)
    {
        return openingBalance;
    }

    public BigDecimal getThirdPartyAmount(InsurerID insurer)
    {
        return BigDecimal.ZERO;
    }

    public BigDecimal getOpenThirdPartyAmount(InsurerID insurer)
    {
        return BigDecimal.ZERO;
    }
}
