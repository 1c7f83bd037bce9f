package com.norvaza.oms.common.document.merge;

import com.norvaza.oms.common.reporting.ReportRequest;
import java.io.File;
import java.util.Map;

/**
 * A request to the server to merge templates with data (a mail merge) into one document.
 */
public class MailMergeRequest extends ReportRequest {

    private static final long serialVersionUID = 1L;

    private String mergeType;
    private Map templateIds;
    private Map templates;
    private File outputFile;
    private String mergeKey;

    /** Creates an empty request (filled in by the server mapping). */
    public MailMergeRequest() {
    }

    /**
     * @param mergeType what the documents are merged for (e.g. "targetedClients")
     * @param title the title of the merged document
     * @param templateIds the repository ids of the templates
     * @param templates the templates
     * @param outputFile the file the merged document is written to, or null to show it
     * @param mergeParameters the values merged in
     * @param mergeKey the key the merged document is returned under
     */
    public MailMergeRequest(String mergeType, String title, Map templateIds, Map templates, File outputFile,
            Map mergeParameters, String mergeKey) {
        this.mergeType = mergeType;
        setReportName(title);
        this.templateIds = templateIds;
        this.templates = templates;
        this.outputFile = outputFile;
        setParameters(mergeParameters);
        this.mergeKey = mergeKey;
    }
}
