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
     * @return the template path of the report and its bound tables, or "no report" when none is open
     */
    @Override
    public String toString() {
        if (document.getTemplatePath() == null) {
            return "no report";
        }
        String tables = document.getDatabaseController().describeTables();
        return document.getTemplatePath() + (tables.isEmpty() ? "" : " (" + tables + ")");
    }
}
