package com.norvaza.oms.common.marketing;

import com.norvaza.common.GenericListItem;

/**
 * A client group, as held by the client and exchanged with the OMS server.
 */
public class ClientGroup extends GenericListItem {

    private static final long serialVersionUID = 1L;

    private int memberCount;
    private boolean idRequired;

    /** Creates an empty group (filled in by the server mapping). */
    public ClientGroup() {
    }

    public ClientGroup(long arg0, String arg1, long arg2) {
        // MORDER-CTOR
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
}
