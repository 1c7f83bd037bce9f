package com.norvaza.oms.common.marketing;

/**
 * A generic referral source, as held by the client and exchanged with the OMS server.
 */
public class GenericReferralSource extends Interaction {

    private static final long serialVersionUID = 1L;

    private Object genericReferralSourceDesc;
    private long genericReferralSourceId;
    private long genericReferrerTypeId;

    public Object getGenericReferralSourceDesc() {
        return genericReferralSourceDesc;
    }

    public long getGenericReferralSourceId() {
        return genericReferralSourceId;
    }

    public long getGenericReferrerTypeId() {
        return genericReferrerTypeId;
    }
}
