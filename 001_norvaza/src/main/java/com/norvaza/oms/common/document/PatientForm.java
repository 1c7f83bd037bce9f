package com.norvaza.oms.common.document;

/**
 * A patient form, as held by the client and exchanged with the OMS server.
 */
public interface PatientForm extends PatientDocument {

    String getFieldValuesStr();

    String getFormDataSourceCollectionStr();

    boolean isLocked();

    void setDescription(String description);

    void setDocumentCategoryId(long documentCategoryId);
}
