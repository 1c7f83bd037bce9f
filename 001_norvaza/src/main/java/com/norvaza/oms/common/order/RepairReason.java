package com.norvaza.oms.common.order;

import com.norvaza.common.GenericListItem;

/**
 * A repair reason, as held by the client and exchanged with the OMS server.
 */
public class RepairReason extends GenericListItem implements Comparable<RepairReason> {

    private static final long serialVersionUID = 1L;

    private boolean defaultReason;
    private boolean standard;
    /** Whether an aid back from a repair for this reason gets a new serial number. */
    private boolean newSerialNumberRequired;

    /** Creates an empty reason (filled in by the server mapping). */
    public RepairReason() {
    }

    /**
     * @param itemId the id
     * @param description the name shown in lists
     * @param active whether it can still be chosen
     */
    public RepairReason(long itemId, String description, boolean active) {
        super(itemId, description, active);
    }

    /**
     * @return true for a reason the system provides, whose name and active flag stay as they are
     */
    public boolean checkIfStandardRepairReason() {
        return standard;
    }

    public boolean isDefaultReason() {
        return defaultReason;
    }

    public void setDefaultReason(boolean defaultReason) {
        this.defaultReason = defaultReason;
    }

    /** Orders by description, ignoring case. */
    public int compareTo(RepairReason other) {
        String a = getDescription();
        String b = other.getDescription();
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareToIgnoreCase(b);
    }

    public boolean isNewSerialNumberRequired() {
        return newSerialNumberRequired;
    }
}
