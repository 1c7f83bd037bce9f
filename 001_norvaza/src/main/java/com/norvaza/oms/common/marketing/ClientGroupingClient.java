package com.norvaza.oms.common.marketing;

import java.io.Serializable;

/**
 * A client grouping client, as held by the client and exchanged with the OMS server.
 */
public class ClientGroupingClient implements Comparable<ClientGroupingClient>, Serializable {

    private static final long serialVersionUID = 1L;

    private long groupId;
    private String groupNotes;

    /** Creates an empty client (filled in by the server mapping). */
    public ClientGroupingClient() {
    }

    /**
     * @param groupId the group the client is put in
     * @param groupNotes notes on why, or null
     */
    public ClientGroupingClient(long groupId, String groupNotes) {
        this.groupId = groupId;
        this.groupNotes = groupNotes;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getGroupNotes() {
        return groupNotes;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setGroupNotes(String groupNotes) {
        this.groupNotes = groupNotes;
    }

    /** Orders a client's groups as the groups were created, by group id. */
    public int compareTo(ClientGroupingClient other) {
        return Long.compare(groupId, other.groupId);
    }

    /** One membership per group: a client's set holds a group once, whatever its notes. */
    @Override
    public boolean equals(Object other) {
        return other instanceof ClientGroupingClient && ((ClientGroupingClient) other).groupId == groupId;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(groupId);
    }
}
