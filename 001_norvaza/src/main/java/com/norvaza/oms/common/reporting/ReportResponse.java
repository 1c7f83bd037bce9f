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
    /** the description of the report run, which is also the title of the tab waiting for it */
    private String reportName;
    /** the filled report (a serialized JasperPrint) */
    private byte[] reportData;
    /** the request's key, by which the answer reaches the tab that asked for it */
    private String requestKey;

    public long getBranchId() {
        return branchId;
    }

    public long getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getReportName() {
        return reportName;
    }

    public byte[] getReportData() {
        return reportData;
    }

    public String getRequestKey() {
        return requestKey;
    }
}
