package com.norvaza.oms.common.document;

/**
 * A form of a client's file: a report template filled with the client's data and the values the
 * user entered, kept as JSON so the form can be shown again.
 */
public interface PatientForm extends PatientDocument {

    String getFieldValuesStr();

    String getFormDataSourceCollectionStr();

    /**
     * @return true when the form can no longer be edited
     */
    boolean isLocked();

    void setDescription(String description);

    void setDocumentCategoryId(long documentCategoryId);

    /**
     * @return the file name of the form template the form was filled from
     */
    String getFormReference();
}
