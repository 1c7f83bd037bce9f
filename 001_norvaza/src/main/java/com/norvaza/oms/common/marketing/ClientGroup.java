package com.norvaza.oms.common.marketing;

import com.norvaza.common.GenericListItem;

/**
 * A client group, as held by the client and exchanged with the OMS server.
 */
public class ClientGroup extends GenericListItem implements Comparable<ClientGroup> {

    private static final long serialVersionUID = 1L;

    private int memberCount;
    private boolean idRequired;

    /** Creates an empty group (filled in by the server mapping). */
    public ClientGroup() {
    }

    /**
     * @param itemId the id, 0 for a new group
     * @param description the name of the group
     * @param memberCount how many clients are in it
     */
    public ClientGroup(long itemId, String description, long memberCount) {
        super(itemId, description, true);
        this.memberCount = (int) memberCount;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public boolean isIdRequired() {
        return idRequired;
    }

    public void setIdRequired(boolean idRequired) {
        this.idRequired = idRequired;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    /** Groups are listed by name, ignoring case. */
    public int compareTo(ClientGroup other) {
        String a = getDescription();
        String b = other.getDescription();
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareToIgnoreCase(b);
    }
}
