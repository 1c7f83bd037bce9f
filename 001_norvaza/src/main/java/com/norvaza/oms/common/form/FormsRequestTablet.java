/*
 * Tablet list entry that adds the location it belongs to and the forms request it shows to the
 * description inherited from GenericListItem. Tablets sort by description without regard to case,
 * and cloneFormsRequestTablet returns a separate deep copy.
 */
package com.norvaza.oms.common.form;

import com.norvaza.common.GenericListItem;
import org.apache.commons.lang3.SerializationUtils;

/**
 * A clinic tablet forms are filled in on, at a trip (location), and the request it shows.
 */
public class FormsRequestTablet extends GenericListItem implements Comparable<FormsRequestTablet> {

    private static final long serialVersionUID = 1L;

    private Long formsRequestId;
    private long tabletUUID;
    private long tripId;

    /**
     * Deep copy made by serializing and deserializing the whole object, so edits to the copy leave
     * this one untouched; every field reachable from it must be serializable.
     */
    public FormsRequestTablet cloneFormsRequestTablet() {
        return SerializationUtils.clone(this);
    }

    /** Orders tablets by name, ignoring case. */
    public int compareTo(FormsRequestTablet other) {
        String a = getDescription();
        String b = other.getDescription();
        if (a == null || b == null) {
            // Null descriptions sort first: a null and b "Lobby" gives -1, the reverse gives 1,
            // and two nulls give 0; compareToIgnoreCase would throw on a null argument.
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareToIgnoreCase(b);
    }

    public Long getFormsRequestId() {
        return formsRequestId;
    }

    public long getTabletUUID() {
        return tabletUUID;
    }

    public long getTripId() {
        return tripId;
    }

    public void setFormsRequestId(Long formsRequestId) {
        this.formsRequestId = formsRequestId;
    }

    public void setTripId(long tripId) {
        this.tripId = tripId;
    }
}
