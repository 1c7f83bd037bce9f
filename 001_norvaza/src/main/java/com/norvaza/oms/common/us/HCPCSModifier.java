package com.norvaza.oms.common.us;

import com.norvaza.common.GenericListItem;

/**
 * A hcpcsmodifier, as held by the client and exchanged with the OMS server.
 */
public class HCPCSModifier extends GenericListItem implements Comparable<HCPCSModifier> {

    private static final long serialVersionUID = 1L;

    public static final Object modifierFlavor = null;

    private String modifierDesc;

    public String getModifierDesc() {
        return modifierDesc;
    }

    public void setModifierDesc(String modifierDesc) {
        this.modifierDesc = modifierDesc;
    }

    /** Orders by description, ignoring case. */
    public int compareTo(HCPCSModifier other) {
        String a = getDescription();
        String b = other.getDescription();
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareToIgnoreCase(b);
    }
}
