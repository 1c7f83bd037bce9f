package com.norvaza.oms.common.us;

import com.norvaza.common.GenericListItem;

/**
 * A hcfafield, as held by the client and exchanged with the OMS server.
 */
public class HCFAField extends GenericListItem {

    private static final long serialVersionUID = 1L;

    private String fieldKey;
    private boolean yesNoCondition;

    public String getFieldKey() {
        return fieldKey;
    }

    public boolean isYesNoCondition() {
        return yesNoCondition;
    }
}
