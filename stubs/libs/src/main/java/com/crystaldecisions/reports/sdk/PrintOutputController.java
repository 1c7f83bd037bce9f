// Stand-in for the Crystal Reports for Java runtime (report engine and viewer, not served by any registry):
// exports a report. No served engine renders .rpt templates, so export fails with an exception.
package com.crystaldecisions.reports.sdk;

import com.crystaldecisions.sdk.occa.report.exportoptions.ReportExportFormat;
import com.crystaldecisions.sdk.occa.report.lib.ReportSDKException;

import java.io.InputStream;

/**
 * Exports the report.
 */
public class PrintOutputController {

    private final ReportClientDocument document;

    PrintOutputController(ReportClientDocument document) {
        this.document = document;
    }

    /**
     * @param format the output format
     * @return the exported report
     * @throws ReportSDKException always here: no report engine that reads .rpt templates is present
     */
    public InputStream export(ReportExportFormat format) throws ReportSDKException {
        document.checkOpen();
        throw new ReportSDKException("No report engine to export " + document.getTemplatePath() + " as " + format);
    }
}
