// Stand-in for the Crystal Reports for Java runtime (report engine and viewer, not served by any registry):
// what a report viewer shows.
package com.crystaldecisions.reports.sdk;

/**
 * The report a viewer shows.
 */
public class ReportSource {

    private final ReportClientDocument document;

    ReportSource(ReportClientDocument document) {
        this.document = document;
    }

    /**
     * @return the template path of the report, or "no report" when none is open
     */
    @Override
    public String toString() {
        return document.getTemplatePath() != null ? document.getTemplatePath() : "no report";
    }
}
