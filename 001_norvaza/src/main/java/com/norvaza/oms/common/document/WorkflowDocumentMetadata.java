package com.norvaza.oms.common.document;

/**
 * A workflow document metadata, as held by the client and exchanged with the OMS server.
 */
public class WorkflowDocumentMetadata extends DocumentMetadata {

    private static final long serialVersionUID = 1L;

    private String workflowStatus;

    public String getWorkflowStatus() {
        return workflowStatus;
    }
}
