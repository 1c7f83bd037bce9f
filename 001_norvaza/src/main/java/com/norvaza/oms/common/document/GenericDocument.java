package com.norvaza.oms.common.document;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * A document kept in the document repository: its content and MIME type, title, category, who
 * added it and when, whether it was deleted, and free metadata fields (name, value and the class
 * of the value). Documents are dragged between lists with {@link #genericDocumentDataFlavor}.
 */
public class GenericDocument implements Serializable, Transferable {

    private static final long serialVersionUID = 1L;

    /** Flavor under which documents are dragged and dropped inside the client. */
    public static final DataFlavor genericDocumentDataFlavor = new DataFlavor(GenericDocument.class, "Document");

    private String repositoryID;
    private String title;
    private String documentType;
    private byte[] content;
    private Calendar dateAdded;
    private long addedByUserId;
    private Long documentCategoryId;
    private boolean deleted;
    private boolean deletedPermanently;
    private Calendar dateDeleted;
    private long deletedByUserId;
    private boolean imageDocument;
    private HashMap<String, Object> metadata = new HashMap<String, Object>();
    private HashMap<String, String> metadataFieldClasses = new HashMap<String, String>();

    /** Creates an empty document (filled in by the server mapping). */
    public GenericDocument() {
    }

    /**
     * @param repositoryID the id of the document in the repository, or null for a new one
     */
    public GenericDocument(String repositoryID) {
        this.repositoryID = repositoryID;
    }

    /**
     * A new document.
     * @param dateAdded when it was added, or null when the repository sets it
     * @param addedByUserId the user adding it
     * @param repositoryID the id of the document in the repository, or null for a new one
     * @param metadata its metadata fields, or null for none
     * @param content the bytes of the document
     * @param title its title, or null
     * @param documentType its MIME type, or null
     * @param documentCategoryId its category, or null
     */
    public GenericDocument(Calendar dateAdded, long addedByUserId, String repositoryID, Map<String, Object> metadata,
            byte[] content, String title, String documentType, Long documentCategoryId) {
        init(dateAdded, addedByUserId, repositoryID, metadata, content, title, documentType, documentCategoryId);
    }

    /**
     * Sets the state given to a new document.
     */
    protected void init(Calendar dateAdded, long addedByUserId, String repositoryID, Map<String, Object> metadata,
            byte[] content, String title, String documentType, Long documentCategoryId) {
        this.dateAdded = dateAdded;
        this.addedByUserId = addedByUserId;
        this.repositoryID = repositoryID;
        if (metadata != null) {
            this.metadata.putAll(metadata);
        }
        this.content = content;
        this.title = title;
        this.documentType = documentType;
        this.documentCategoryId = documentCategoryId;
    }

    public String getRepositoryID() {
        return repositoryID;
    }

    public void setRepositoryID(String repositoryID) {
        this.repositoryID = repositoryID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the MIME type of the content (e.g. application/pdf)
     */
    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public Calendar getDateAdded() {
        return dateAdded;
    }

    public long getAddedByUserId() {
        return addedByUserId;
    }

    public void setAddedByUserId(long addedByUserId) {
        this.addedByUserId = addedByUserId;
    }

    public Long getDocumentCategoryId() {
        return documentCategoryId;
    }

    public void setDocumentCategoryId(long documentCategoryId) {
        this.documentCategoryId = Long.valueOf(documentCategoryId);
    }

    public boolean isDeleted() {
        return deleted;
    }

    /**
     * @return true when the document was removed from the repository for good
     */
    public boolean isDeletedPermanently() {
        return deletedPermanently;
    }

    public Calendar getDateDeleted() {
        return dateDeleted;
    }

    public long getDeletedByUserId() {
        return deletedByUserId;
    }

    public boolean isImageDocument() {
        return imageDocument;
    }

    public void setImageDocument(boolean imageDocument) {
        this.imageDocument = imageDocument;
    }

    /**
     * @return the metadata fields of the document, by name
     */
    public Map<String, Object> getMetadata() {
        return metadata;
    }

    /**
     * @param name the field name
     * @param fieldClass the class the value is held as
     * @return the value of the field, or null when the document has none of that class
     */
    public Object getMetadataField(String name, String fieldClass) {
        String heldClass = metadataFieldClasses.get(name);
        if (heldClass != null && fieldClass != null && !heldClass.equals(fieldClass)) {
            return null;
        }
        return metadata.get(name);
    }

    /**
     * Sets a metadata field, replacing any value it had.
     */
    public void addOrUpdateMetadataField(String name, Object value, String fieldClass) {
        metadata.put(name, value);
        metadataFieldClasses.put(name, fieldClass);
    }

    public void deleteMetadataField(String name) {
        metadata.remove(name);
        metadataFieldClasses.remove(name);
    }

    public void setDateAdded(Calendar dateAdded) {
        this.dateAdded = dateAdded;
    }

    /** The document drags as itself, under {@link #genericDocumentDataFlavor} only. */
    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] { genericDocumentDataFlavor };
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return genericDocumentDataFlavor.equals(flavor);
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        return this;
    }
}
