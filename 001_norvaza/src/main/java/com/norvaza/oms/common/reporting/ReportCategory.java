package com.norvaza.oms.common.reporting;

import com.norvaza.common.GenericListItem;
import java.util.List;

/**
 * A report category, as held by the client and exchanged with the OMS server.
 */
public class ReportCategory extends GenericListItem implements Comparable<ReportCategory> {

    private static final long serialVersionUID = 1L;

    private List<Report> reports;

    public List<Report> getReports() {
        return reports;
    }

    /** Orders by description, ignoring case. */
    public int compareTo(ReportCategory other) {
        String a = getDescription();
        String b = other.getDescription();
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareToIgnoreCase(b);
    }

    public void setReports(List<Report> reports) {
        this.reports = reports;
    }
}
