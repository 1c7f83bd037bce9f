package com.norvaza.oms.common.us;

import java.io.Serializable;

/**
 * A hcfafield, as held by the client and exchanged with the OMS server.
 */
public class HCFAField implements Serializable {

    private static final long serialVersionUID = 1L;

    private String description;
    private String fieldKey;
    private long itemId;
    private boolean yesNoCondition;

    public String getDescription() {
        return description;
    }

    public String getFieldKey() {
        return fieldKey;
    }

    public long getItemId() {
        return itemId;
    }

    public boolean isYesNoCondition() {
        return yesNoCondition;
    }
}
