package com.norvaza.oms.common.document;

/**
 * A generic workflow document metadata, as held by the client and exchanged with the OMS server.
 */
public class GenericWorkflowDocumentMetadata extends WorkflowDocumentMetadata {

    private static final long serialVersionUID = 1L;
}
