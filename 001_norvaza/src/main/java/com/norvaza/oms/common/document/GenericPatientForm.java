package com.norvaza.oms.common.document;

import java.util.Calendar;
import java.util.Map;

/**
 * A form of a client's file: the report template it was made from, the entered field values and
 * the data the template was filled with (both as JSON), and whether it is locked.
 */
public class GenericPatientForm extends GenericPatientDocument implements PatientForm {

    private static final long serialVersionUID = 1L;

    private String formReference;
    private String fieldValuesStr;
    private String formDataSourceCollectionStr;
    private boolean locked;

    /** Creates an empty form (filled in by the server mapping). */
    public GenericPatientForm() {
    }

    /**
     * @param dateAdded when the form is added
     * @param addedByUserId the user adding it
     * @param repositoryID its id in the repository, or null for a new form
     * @param metadata its metadata fields, or null
     * @param content its content, or null until it is rendered
     * @param description its description
     * @param documentType the MIME type of the content, or null
     * @param clientId the client it belongs to
     * @param documentCategoryId its category
     * @param workflowStatusId its workflow status, or null
     */
    public GenericPatientForm(Calendar dateAdded, long addedByUserId, String repositoryID, Map<String, Object> metadata,
            byte[] content, String description, String documentType, Long clientId, Long documentCategoryId,
            Long workflowStatusId) {
        init(dateAdded, addedByUserId, repositoryID, metadata, content, null, documentType, documentCategoryId);
        setDescription(description);
        setClientId(clientId);
        setWorkflowStatusId(workflowStatusId);
    }

    /**
     * @param formReference the file name of the report template the form was made from
     */
    public void setFormReference(String formReference) {
        this.formReference = formReference;
    }

    public String getFieldValuesStr() {
        return fieldValuesStr;
    }

    public void setFieldValuesStr(String fieldValuesStr) {
        this.fieldValuesStr = fieldValuesStr;
    }

    public String getFormDataSourceCollectionStr() {
        return formDataSourceCollectionStr;
    }

    public void setFormDataSourceCollectionStr(String formDataSourceCollectionStr) {
        this.formDataSourceCollectionStr = formDataSourceCollectionStr;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public String getFormReference() {
        return formReference;
    }
}
