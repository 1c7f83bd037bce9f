package com.norvaza.oms.common.marketing;

/**
 * A generic referral source, as held by the client and exchanged with the OMS server.
 */
public interface GenericReferralSource {

    String getGenericReferralSourceDesc();

    long getGenericReferralSourceId();

    long getGenericReferrerTypeId();
}
