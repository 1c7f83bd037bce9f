package com.norvaza.oms.common.us;

import com.norvaza.common.GenericListItem;

/**
 * A hcfafield, as held by the client and exchanged with the OMS server.
 */
public class HCFAField extends GenericListItem implements Comparable<HCFAField> {

    private static final long serialVersionUID = 1L;

    private String fieldKey;
    private boolean yesNoCondition;

    public String getFieldKey() {
        return fieldKey;
    }

    public boolean isYesNoCondition() {
        return yesNoCondition;
    }

    /** Fields are listed by their description (the form's box number first), case ignored. */
    public int compareTo(HCFAField other) {
        String a = getDescription() == null ? "" : getDescription();
        String b = other.getDescription() == null ? "" : other.getDescription();
        return a.compareToIgnoreCase(b);
    }
}
