package com.norvaza.oms.common.us;

import com.norvaza.common.GenericListItem;

/**
 * A gcode, as held by the client and exchanged with the OMS server.
 */
public class GCode extends GenericListItem implements Comparable<GCode> {

    private static final long serialVersionUID = 1L;

    private String gCodeDescription;

    public String getGCodeDescription() {
        return gCodeDescription;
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
