/*
 * Checked exception exposing the report request involved and flags for a query timeout or a
 * reached request limit; callers must catch or declare it.
 */
package com.norvaza.oms.common.exception.reporting;

import com.norvaza.oms.common.reporting.ReportRequest;

public class ReportAccessException extends Exception {

	private ReportRequest origRequest;
	private boolean queryTimedOut;
	private boolean requestLimitReached;

	public ReportRequest getOrigRequest() {
		return origRequest;
	}

	public boolean isQueryTimedOut() {
		return queryTimedOut;
	}

	public boolean isRequestLimitReached() {
		return requestLimitReached;
	}
}
