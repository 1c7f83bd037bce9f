/*
 * Holds a correspondence template's settings and sorts and shows templates by description. The
 * flags and file name have getters only, and no method here sets them. It is Serializable, so it
 * can travel with its values set.
 */
package com.norvaza.oms.common.clientreporting.correspondence;

import java.io.Serializable;

/**
 * A correspondence template, as held by the client and exchanged with the OMS server.
 */
public class CorrespondenceTemplate implements Comparable<CorrespondenceTemplate>, Serializable {

    private static final long serialVersionUID = 1L;

    private String description;
    private String filename;
    private boolean active;
    private boolean blankBody;
    private boolean hasBranch;
    private boolean requiresCampaignName;
    private boolean toThirdParty;

    public String getDescription() {
        return description;
    }

    public String getFilename() {
        return filename;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isBlankBody() {
        return blankBody;
    }

    public boolean isHasBranch() {
        return hasBranch;
    }

    public boolean isRequiresCampaignName() {
        return requiresCampaignName;
    }

    public boolean isToThirdParty() {
        return toThirdParty;
    }

    /** The name, as the lists show it. */
    @Override
    public String toString() {
        // Returns null when no description is set, so a list cell or combo box showing the
        // template gets null here.
        return description;
    }

    /** Orders by description, ignoring case. */
    public int compareTo(CorrespondenceTemplate other) {
        String a = getDescription();
        String b = other.getDescription();
        // Nulls are handled first so sorting never throws on an unnamed template. A null
        // description sorts before any named one, and two nulls compare equal; e.g. null against
        // "Letter" gives -1.
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        // Case is ignored, so "letter" and "Letter" compare as 0 and keep their input order in a
        // stable sort.
        return a.compareToIgnoreCase(b);
    }
}
