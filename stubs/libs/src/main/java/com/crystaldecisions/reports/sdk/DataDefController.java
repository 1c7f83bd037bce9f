// Stand-in for the Crystal Reports for Java runtime (report engine and viewer, not served by any registry):
// the report's data definition.
package com.crystaldecisions.reports.sdk;

/**
 * The data definition of a report: its parameter fields.
 */
public class DataDefController {

    private final ParameterFieldController parameterFieldController;

    DataDefController(ReportClientDocument document) {
        this.parameterFieldController = new ParameterFieldController(document);
    }

    /**
     * @return where parameter values are set
     */
    public ParameterFieldController getParameterFieldController() {
        return parameterFieldController;
    }
}
