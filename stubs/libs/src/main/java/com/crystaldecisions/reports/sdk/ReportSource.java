// Stand-in for the Crystal Reports for Java runtime (report engine and viewer, not served by any registry):
// what a report viewer shows. No served engine lays out .rpt templates, so the report is the plain
// listing of what the code bound: the template's name, the parameter values and the tables' rows.
package com.crystaldecisions.reports.sdk;

import com.businessobjects.samples.pojo.POJOResultSet;

import java.util.Collections;
import java.util.Map;

/**
 * The report a viewer shows.
 */
public class ReportSource {

    private final ReportClientDocument document;

    ReportSource(ReportClientDocument document) {
        this.document = document;
    }

    /**
     * @return the template's file name, e.g. "invoice.rpt", or null when no report is open
     */
    public String getTitle() {
        String path = document.getTemplatePath();
        return path == null ? null : path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf(java.io.File.separatorChar)) + 1);
    }

    /**
     * @return the parameter values by name, in the order they were set
     */
    public Map<String, Object> getParameters() {
        return Collections.unmodifiableMap(document.getDataDefController().getParameterFieldController().values());
    }

    /**
     * @return the bound tables by name, in the order they were bound
     */
    public Map<String, POJOResultSet> getTables() {
        return Collections.unmodifiableMap(document.getDatabaseController().tables());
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
