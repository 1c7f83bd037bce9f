package com.norvaza.oms.common.document;

import java.io.Serializable;

/**
 * A generic document, as held by the client and exchanged with the OMS server.
 */
public class GenericDocument implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final Object genericDocumentDataFlavor = null;

    private byte[] content;
    private Object dateAdded;
    private int documentCategoryId;
    private String documentType;
    private Object metadata;
    private String repositoryID;
    private String title;
    private boolean deleted;
    private boolean deletedPermanently;
    private boolean imageDocument;

    public byte[] getContent() {
        return content;
    }

    public Object getDateAdded() {
        return dateAdded;
    }

    public int getDocumentCategoryId() {
        return documentCategoryId;
    }

    public String getDocumentType() {
        return documentType;
    }

    public Object getMetadata() {
        return metadata;
    }

    public String getRepositoryID() {
        return repositoryID;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isDeletedPermanently() {
        return deletedPermanently;
    }

    public boolean isImageDocument() {
        return imageDocument;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public void setDocumentCategoryId(int documentCategoryId) {
        this.documentCategoryId = documentCategoryId;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }
}
