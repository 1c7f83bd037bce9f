package com.norvaza.oms.common.document;

import com.norvaza.oms.common.repository.DocumentType;
import java.io.Serializable;
import java.util.Calendar;

/**
 * A document metadata, as held by the client and exchanged with the OMS server.
 */
public class DocumentMetadata implements Serializable {

    private static final long serialVersionUID = 1L;

    private Calendar dateAdded;
    private String description;
    private DocumentType documentType;
    private String title;

    public Calendar getDateAdded() {
        return dateAdded;
    }

    public String getDescription() {
        return description;
    }

    public DocumentType getDocumentType() {
        return documentType;
    }

    public String getTitle() {
        return title;
    }
}
