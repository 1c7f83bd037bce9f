package com.norvaza.oms.common.document;

import java.util.Calendar;
import java.util.Map;

/**
 * A document of a client's file as kept in the repository: the client, a description, the
 * workflow status and the audiology entry it belongs to.
 */
public class GenericPatientDocument extends GenericDocument implements PatientDocument {

    private static final long serialVersionUID = 1L;

    /** Class of the "audiologyEntryId" metadata field. */
    public static final String METADATA_AUDIOLOGOY_ENTRY_ID_FIELD_CLASS = "java.lang.Long";

    private Long clientId;
    private String description;
    private String patientName;
    private Long workflowStatusId;
    private Long clientAudiologyStatusEntryId;
    private boolean formsRequestForm;

    /** Creates an empty document (filled in by the server mapping). */
    public GenericPatientDocument() {
    }

    /**
     * @param dateAdded when the document is added
     * @param addedByUserId the user adding it
     * @param repositoryID its id in the repository, or null for a new document
     * @param metadata its metadata fields, or null
     * @param content its content
     * @param title its title
     * @param documentType the MIME type of the content
     * @param clientId the client it belongs to
     * @param documentCategoryId its category
     * @param workflowStatusId its workflow status, or null
     */
    public GenericPatientDocument(Calendar dateAdded, long addedByUserId, String repositoryID, Map<String, Object> metadata,
            byte[] content, String title, String documentType, long clientId, long documentCategoryId, Long workflowStatusId) {
        init(dateAdded, addedByUserId, repositoryID, metadata, content, title, documentType, Long.valueOf(documentCategoryId));
        this.clientId = Long.valueOf(clientId);
        this.workflowStatusId = workflowStatusId;
    }

    public Long getClientId() {
        return clientId;
    }

    public void setClientId(Long clientId) {
        this.clientId = clientId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPatientName() {
        return patientName;
    }

    public Long getWorkflowStatusId() {
        return workflowStatusId;
    }

    public void setWorkflowStatusId(Long workflowStatusId) {
        this.workflowStatusId = workflowStatusId;
    }

    public Long getClientAudiologyStatusEntryId() {
        return clientAudiologyStatusEntryId;
    }

    public void setClientAudiologyStatusEntryId(Long clientAudiologyStatusEntryId) {
        this.clientAudiologyStatusEntryId = clientAudiologyStatusEntryId;
    }

    /**
     * @return true when the document is a form filled in through an online forms request
     */
    public boolean isFormsRequestForm() {
        return formsRequestForm;
    }
}
