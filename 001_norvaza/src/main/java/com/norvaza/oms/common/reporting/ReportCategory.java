package com.norvaza.oms.common.reporting;

import java.io.Serializable;
import java.util.List;

/**
 * A report category, as held by the client and exchanged with the OMS server.
 */
public class ReportCategory implements Serializable {

    private static final long serialVersionUID = 1L;

    private String description;
    private long itemId;
    private List<Report> reports;

    public String getDescription() {
        return description;
    }

    public long getItemId() {
        return itemId;
    }

    public List<Report> getReports() {
        return reports;
    }
}
