package com.norvaza.oms.common.accounting;

import java.math.BigDecimal;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.insurer.InsurerID;

/**
 * A journal entry between two accounts of the clinic (type 8), with no client or insurer part.
 */
public class GeneralJournalEntry extends AbstractARTransaction
{
    private static final long serialVersionUID = 1L;

    private long debitAccountId;
    private long creditAccountId;

    public int getTransactionType()
    {
        return 8;
    }

    public long getDebitAccountId()
    {
        return debitAccountId;
    }

    public long getCreditAccountId()
    {
        return creditAccountId;
    }

    /**
     * A general journal entry has no text of its own: the history shows its accounts.
     */
    public String getDescription(GlobalSettings settings)
    {
        return null;
    }

    public BigDecimal getClientAmount(GlobalSettings settings)
    {
        return BigDecimal.ZERO;
    }

    public BigDecimal getOpenClientAmount(GlobalSettings settings)
    {
        return BigDecimal.ZERO;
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
