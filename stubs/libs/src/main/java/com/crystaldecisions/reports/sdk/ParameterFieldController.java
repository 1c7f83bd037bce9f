// Stand-in for the Crystal Reports for Java runtime (report engine and viewer, not served by any registry):
// sets the values of a report's parameters.
package com.crystaldecisions.reports.sdk;

import com.crystaldecisions.sdk.occa.report.lib.ReportSDKException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Current values of the report's parameters, by subreport and parameter name, in the order set.
 */
public class ParameterFieldController {

    private final ReportClientDocument document;
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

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

    /** The values by name: the parameter's name, or subreport/name for a subreport's. */
    Map<String, Object> values() {
        Map<String, Object> named = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> value : values.entrySet()) {
            named.put(value.getKey().startsWith("/") ? value.getKey().substring(1) : value.getKey(), value.getValue());
        }
        return named;
    }

    void clear() {
        values.clear();
    }
}
