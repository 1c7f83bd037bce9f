// Stand-in for the Crystal Reports for Java runtime (report engine and viewer, not served by any registry):
// the formats a report is exported to.
package com.crystaldecisions.sdk.occa.report.exportoptions;

/**
 * A format a report can be exported to.
 */
public final class ReportExportFormat {

    /** Portable Document Format. */
    public static final ReportExportFormat PDF = new ReportExportFormat("PDF");

    private final String name;

    private ReportExportFormat(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
