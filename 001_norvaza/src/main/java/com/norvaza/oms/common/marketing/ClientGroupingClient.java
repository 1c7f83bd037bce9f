package com.norvaza.oms.common.marketing;

import java.io.Serializable;

/**
 * A client grouping client, as held by the client and exchanged with the OMS server.
 */
public class ClientGroupingClient implements Serializable {

    private static final long serialVersionUID = 1L;

    private long groupId;
    private String groupNotes;

    /** Creates an empty client (filled in by the server mapping). */
    public ClientGroupingClient() {
    }

    public ClientGroupingClient(long arg0, Object arg1) {
        // MORDER-CTOR
    }

    public long getGroupId() {
        return groupId;
    }

    public String getGroupNotes() {
        return groupNotes;
    }

    public void setGroupNotes(String groupNotes) {
        this.groupNotes = groupNotes;
    }
}
