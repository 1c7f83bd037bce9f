package com.norvaza.oms.common.us;

import com.norvaza.common.GenericListItem;

/**
 * A G code: a quality measure (PQRS) reported on claims with a CPT code.
 */
public class GCode extends GenericListItem implements Comparable<GCode> {

    private static final long serialVersionUID = 1L;

    private String gCodeDescription;
    private String cptCodeName;

    public String getGCodeDescription() {
        return gCodeDescription;
    }

    /**
     * @return the CPT code (service catalog number) the G code is reported with
     */
    public String getCptCodeName() {
        return cptCodeName;
    }

    /** Orders by description, ignoring case. */
    public int compareTo(GCode other) {
        String a = getDescription();
        String b = other.getDescription();
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareToIgnoreCase(b);
    }
}
