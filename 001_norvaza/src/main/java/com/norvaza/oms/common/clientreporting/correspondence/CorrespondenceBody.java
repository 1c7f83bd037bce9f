package com.norvaza.oms.common.clientreporting.correspondence;

import java.io.Serializable;

/**
 * A correspondence body, as held by the client and exchanged with the OMS server.
 */
public class CorrespondenceBody implements Comparable<CorrespondenceBody>, Serializable {

    private static final long serialVersionUID = 1L;

    private String bodyText;
    private boolean toThirdParty;

    public String getBodyText() {
        return bodyText;
    }

    public boolean isToThirdParty() {
        return toThirdParty;
    }

    /** The text, as the lists show it. */
    @Override
    public String toString() {
        return bodyText;
    }

    /** Orders by body text, ignoring case. */
    public int compareTo(CorrespondenceBody other) {
        String a = getBodyText();
        String b = other.getBodyText();
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareToIgnoreCase(b);
    }
}
