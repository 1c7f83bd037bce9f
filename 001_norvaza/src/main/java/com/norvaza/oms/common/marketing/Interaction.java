package com.norvaza.oms.common.marketing;

import java.util.Date;

/**
 * A interaction, as held by the client and exchanged with the OMS server.
 */
public interface Interaction extends GenericReferralSource {

    Date getInteractionDate();

    String getInteractionDescription();

    long getInteractionId();

    int getInteractionType();
}
