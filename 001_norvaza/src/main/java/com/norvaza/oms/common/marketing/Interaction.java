package com.norvaza.oms.common.marketing;

import java.io.Serializable;
import java.util.Date;

/**
 * A interaction, as held by the client and exchanged with the OMS server.
 */
public class Interaction implements Serializable {

    private static final long serialVersionUID = 1L;

    private Date interactionDate;
    private String interactionDescription;
    private long interactionId;
    private int interactionType;

    public Date getInteractionDate() {
        return interactionDate;
    }

    public String getInteractionDescription() {
        return interactionDescription;
    }

    public long getInteractionId() {
        return interactionId;
    }

    public int getInteractionType() {
        return interactionType;
    }
}
