// Stand-in for the Crystal Reports for Java runtime (report engine and viewer, not served by any registry):
// its exception.
package com.crystaldecisions.sdk.occa.report.lib;

/**
 * Raised when a report cannot be opened, filled or exported.
 */
public class ReportSDKException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * @param message what failed
     */
    public ReportSDKException(String message) {
        super(message);
    }
}
