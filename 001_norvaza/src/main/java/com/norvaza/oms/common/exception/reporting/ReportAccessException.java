package com.norvaza.oms.common.exception.reporting;

import com.norvaza.oms.common.reporting.ReportRequest;
import java.io.Serializable;

public class ReportAccessException implements Serializable {

	private static final long serialVersionUID = 1L;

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
