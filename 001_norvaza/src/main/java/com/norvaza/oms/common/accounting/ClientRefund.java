/*
 * Records a refund paid to a client, with a flag for refunds made through the client's financing
 * account. The client amount is the whole refundAmount, the open amount comes from the inherited
 * getUnappliedAmount, and both insurer amounts are always zero.
 */
package com.norvaza.oms.common.accounting;

import java.math.BigDecimal;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.insurer.InsurerID;

/**
 * A refund paid to a client.
 */
public class ClientRefund extends Refund implements ClientARTransaction
{
    private static final long serialVersionUID = 1L;

    /** True when the refund went through the client's financing account. */
    private boolean financingRefund;

    public boolean isFinancingRefund()
    {
        return financingRefund;
    }

    public BigDecimal getClientAmount(GlobalSettings settings)
    {
        return refundAmount;
    }

    public BigDecimal getOpenClientAmount(GlobalSettings settings)
    {
        // Unlike getClientAmount, which returns the whole refund, this returns only the part the
        // inherited Refund logic still counts as unapplied.
        return getUnappliedAmount();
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
