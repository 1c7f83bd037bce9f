/*
 * Holds a credit given to one insurer and reports its amounts by party. Client amounts are always
 * zero. The third-party amounts are the inherited credit amount and unapplied amount, and they
 * count only when the caller asks about this credit's insurer or about all insurers.
 */
package com.norvaza.oms.common.accounting;

import java.math.BigDecimal;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.insurer.InsurerID;

/**
 * A write-off given to an insurer on an order.
 */
public class InsurerCredit extends Credit implements InsurerARTransaction
{
    private static final long serialVersionUID = 1L;

    private InsurerID insurerID;

    public InsurerID getInsurerID()
    {
        return insurerID;
    }

    public BigDecimal getClientAmount(GlobalSettings settings)
    {
        return BigDecimal.ZERO;
    }

    public BigDecimal getOpenClientAmount(GlobalSettings settings)
    {
        return BigDecimal.ZERO;
    }

    /**
     * A null insurer means all insurers, so it matches whatever insurerID holds. Any other insurer
     * must equal this one, or the answer is zero.
     */
    public BigDecimal getThirdPartyAmount(InsurerID insurer)
    {
        return insurer == null || insurer.equals(insurerID) ? creditAmount : BigDecimal.ZERO;
    }

    public BigDecimal getOpenThirdPartyAmount(InsurerID insurer)
    {
        return insurer == null || insurer.equals(insurerID) ? getUnappliedAmount() : BigDecimal.ZERO;
    }
}
