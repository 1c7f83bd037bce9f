package com.norvaza.oms.common.document.it;

import java.io.Serializable;

/**
 * A delivery note document, as held by the client and exchanged with the OMS server.
 */
public class DeliveryNoteDocument implements Serializable {

    private static final long serialVersionUID = 1L;

    private long repositoryID;
    private String description;
    private long documentCategoryId;
    private String title;

    public long getRepositoryID() {
        return repositoryID;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDocumentCategoryId(long documentCategoryId) {
        this.documentCategoryId = documentCategoryId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
