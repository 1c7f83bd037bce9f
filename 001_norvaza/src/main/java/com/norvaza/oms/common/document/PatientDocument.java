package com.norvaza.oms.common.document;

/**
 * A document of a client's file (a scanned or archived document, a filled form).
 */
public interface PatientDocument {

    String getRepositoryID();

    String getTitle();

    String getDescription();

    /**
     * @return the MIME type of the content
     */
    String getDocumentType();

    byte[] getContent();

    Long getClientId();

    Long getDocumentCategoryId();

    /**
     * @return the audiology entry the document belongs to, or null (or 0) for none
     */
    Long getClientAudiologyStatusEntryId();

    /**
     * @return the workflow status of the document, or null
     */
    Long getWorkflowStatusId();

    void setWorkflowStatusId(Long workflowStatusId);

    void setDocumentType(String documentType);

    void setDocumentCategoryId(long documentCategoryId);

    void setClientAudiologyStatusEntryId(Long clientAudiologyStatusEntryId);

    boolean isDeleted();

    boolean isDeletedPermanently();

    Object getMetadataField(String name, String fieldClass);
}
