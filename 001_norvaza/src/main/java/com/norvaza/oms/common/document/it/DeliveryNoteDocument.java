package com.norvaza.oms.common.document.it;

import java.io.Serializable;

/**
 * A delivery note document, as held by the client and exchanged with the OMS server.
 */
public class DeliveryNoteDocument implements Serializable {

    private static final long serialVersionUID = 1L;

    private String repositoryID;
    private String description;
    private long documentCategoryId;
    private String title;

    /** Creates an empty document (filled in by the server mapping). */
    public DeliveryNoteDocument() {
    }

    public DeliveryNoteDocument(String arg0, Object arg1, String arg2, long arg3, byte[] arg4, long arg5, long arg6) {
        // MORDER-CTOR
    }

    public String getRepositoryID() {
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
