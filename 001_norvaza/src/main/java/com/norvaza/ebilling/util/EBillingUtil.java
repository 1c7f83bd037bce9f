package com.norvaza.ebilling.util;

import java.math.BigDecimal;

import com.norvaza.ebilling.claim.wsib.WSIBClaim;
import com.norvaza.ebilling.claim.wsib.WSIBClaimLineItem;

/**
 * Calculations on electronic claims.
 */
public final class EBillingUtil
{
    private EBillingUtil()
    {
    }

    /**
     * @return the sum of the net amounts of the claim's lines
     */
    public static BigDecimal calculateClaimTotal(WSIBClaim claim)
    {
        BigDecimal total = BigDecimal.ZERO;
        for (WSIBClaimLineItem line : claim.getWSIBClaimLineItemAsReference())
        {
            if (line.getNetAmount() != null)
            {
                total = total.add(line.getNetAmount());
            }
        }
        return total;
    }
}
