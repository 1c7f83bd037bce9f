// Stand-in for the Crystal Reports for Java runtime (report engine and viewer, not served by any registry):
// a report opened from a .rpt template. No engine that reads .rpt templates is served, so the
// document keeps the template path, data sources and parameter values it is given, which the
// viewer shows and the export writes as a plain listing.
package com.crystaldecisions.reports.sdk;

import com.crystaldecisions.sdk.occa.report.lib.ReportSDKException;

/**
 * A report: its template, the tables bound to it and its parameter values.
 */
public class ReportClientDocument {

    private final DatabaseController databaseController = new DatabaseController(this);
    private final DataDefController dataDefController = new DataDefController(this);
    private final PrintOutputController printOutputController = new PrintOutputController(this);
    private String templatePath;

    /**
     * Makes a document with no template open.
     */
    public ReportClientDocument() {
    }

    /**
     * Opens a template.
     *
     * @param path path or class-path name of the .rpt template
     * @param options open options
     * @throws ReportSDKException when another template is open
     */
    public void open(String path, int options) throws ReportSDKException {
        if (templatePath != null) {
            throw new ReportSDKException("A report is already open: " + templatePath);
        }
        this.templatePath = path;
    }

    /**
     * Closes the template, dropping the bound tables and parameter values.
     *
     * @throws ReportSDKException when no template is open
     */
    public void close() throws ReportSDKException {
        checkOpen();
        templatePath = null;
        databaseController.clear();
        dataDefController.getParameterFieldController().clear();
    }

    /**
     * @return where the report's tables are bound
     */
    public DatabaseController getDatabaseController() {
        return databaseController;
    }

    /**
     * @return where the report's parameters are set
     */
    public DataDefController getDataDefController() {
        return dataDefController;
    }

    /**
     * @return where the report is exported
     */
    public PrintOutputController getPrintOutputController() {
        return printOutputController;
    }

    /**
     * @return the report as a viewer shows it
     */
    public ReportSource getReportSource() {
        return new ReportSource(this);
    }

    String getTemplatePath() {
        return templatePath;
    }

    void checkOpen() throws ReportSDKException {
        if (templatePath == null) {
            throw new ReportSDKException("No report is open");
        }
    }
}
