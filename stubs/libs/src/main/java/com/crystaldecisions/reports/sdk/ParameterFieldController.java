// Stand-in for the Crystal Reports for Java runtime (report engine and viewer, not served by any registry):
// sets the values of a report's parameters.
package com.crystaldecisions.reports.sdk;

import com.crystaldecisions.sdk.occa.report.lib.ReportSDKException;

import java.util.HashMap;
import java.util.Map;

/**
 * Current values of the report's parameters, by subreport and parameter name.
 */
public class ParameterFieldController {

    private final ReportClientDocument document;
    private final Map<String, Object> values = new HashMap<String, Object>();

    ParameterFieldController(ReportClientDocument document) {
        this.document = document;
    }

    /**
     * @param reportName subreport name; empty for the main report
     * @param fieldName parameter name
     * @param value the value, may be null
     * @throws ReportSDKException when no template is open
     */
    public void setCurrentValue(String reportName, String fieldName, Object value) throws ReportSDKException {
        document.checkOpen();
        values.put(reportName + "/" + fieldName, value);
    }

    void clear() {
        values.clear();
    }
}
