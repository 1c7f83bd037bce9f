package com.norvaza.ebilling.util;

import java.io.Serializable;

public class EBillingUtil implements Serializable
{
    private static final long serialVersionUID = 1L;

    // TODO calculateClaimTotal(WSIBClaim)  e.g. super.setValue(EBillingUtil.calculateClaimTotal(claim));
}
