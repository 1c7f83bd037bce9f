package com.norvaza.oms.common.reporting;

import java.io.Serializable;

/**
 * A report response, as held by the client and exchanged with the OMS server.
 */
public class ReportResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private long branchId;
    private long userId;
    private String username;

    public long getBranchId() {
        return branchId;
    }

    public long getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }
}
