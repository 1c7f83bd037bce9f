package com.norvaza.oms.common.marketing;

import hirondelle.date4j.DateTime;

/**
 * An interaction, as held by the client and exchanged with the OMS server.
 */
public interface Interaction extends GenericReferralSource {

    DateTime getInteractionDate();

    String getInteractionDescription();

    long getInteractionId();

    int getInteractionType();
}
