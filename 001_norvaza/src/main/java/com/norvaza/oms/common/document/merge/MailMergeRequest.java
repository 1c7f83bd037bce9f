package com.norvaza.oms.common.document.merge;

import com.norvaza.oms.common.reporting.ReportRequest;
import java.io.File;
import java.util.Map;

/**
 * A mail merge request, as held by the client and exchanged with the OMS server.
 */
public class MailMergeRequest extends ReportRequest {

    private static final long serialVersionUID = 1L;

    /** Creates an empty request (filled in by the server mapping). */
    public MailMergeRequest() {
    }

    public MailMergeRequest(String arg0, String arg1, Map arg2, Map arg3, File arg4, Map arg5, String arg6) {
        // MORDER-CTOR
    }
}
