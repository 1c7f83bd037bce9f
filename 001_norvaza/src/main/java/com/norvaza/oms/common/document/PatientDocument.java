package com.norvaza.oms.common.document;

import com.norvaza.oms.common.repository.DocumentType;

/**
 * A patient document, as held by the client and exchanged with the OMS server.
 */
public interface PatientDocument {

    Long getClientAudiologyStatusEntryId();

    long getClientId();

    String getContent();

    String getDescription();

    Long getDocumentCategoryId();

    DocumentType getDocumentType();

    Long getRepositoryID();

    String getTitle();

    Long getWorkflowStatusId();

    boolean isDeleted();

    boolean isDeletedPermanently();
}
