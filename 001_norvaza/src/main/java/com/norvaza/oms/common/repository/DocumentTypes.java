package com.norvaza.oms.common.repository;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The MIME type of each kind of document the repository keeps, and the groups of kinds shown or
 * saved the same way. An editable PDF (a form) is kept under its own type so it is told apart
 * from a plain PDF.
 */
public final class DocumentTypes {

    /** Kinds that are PDF documents. */
    public static final List<DocumentType> pdfTypes = Collections.unmodifiableList(Arrays.asList(DocumentType.PDF,
            DocumentType.PDF_EDITABLE));

    /** Kinds shown in the PDF viewer. */
    public static final List<DocumentType> viewAsPDFTypes = pdfTypes;

    /** Kinds shown as an image. */
    public static final List<DocumentType> viewAsImageTypes = Collections.unmodifiableList(Arrays.asList(
            DocumentType.BMP, DocumentType.GIF, DocumentType.JPEG, DocumentType.JPG, DocumentType.PNG));

    /** Kinds that are word processor documents. */
    public static final List<DocumentType> wordDocTypes = Collections.unmodifiableList(Arrays.asList(DocumentType.DOC,
            DocumentType.DOCX));

    /** Kinds saved as PDF once merged. */
    public static final List<DocumentType> saveAsPDFTypes = wordDocTypes;

    private static final Map<DocumentType, String> MIME_TYPES = new EnumMap<DocumentType, String>(DocumentType.class);

    static {
        MIME_TYPES.put(DocumentType.BMP, "image/bmp");
        MIME_TYPES.put(DocumentType.DOC, "application/msword");
        MIME_TYPES.put(DocumentType.DOCX, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        MIME_TYPES.put(DocumentType.GIF, "image/gif");
        MIME_TYPES.put(DocumentType.JPEG, "image/jpeg");
        MIME_TYPES.put(DocumentType.JPG, "image/jpg");
        MIME_TYPES.put(DocumentType.PDF, "application/pdf");
        MIME_TYPES.put(DocumentType.PDF_EDITABLE, "application/x-pdf-editable");
        MIME_TYPES.put(DocumentType.PNG, "image/png");
        MIME_TYPES.put(DocumentType.XML, "text/xml");
    }

    private DocumentTypes() {
    }

    /**
     * @return the kind of document of the MIME type (a .docx document is a Word document, DOC), or
     *         null when it is none the repository keeps
     */
    public static DocumentType getDocumentType(String mimeType) {
        if (mimeType != null) {
            for (Map.Entry<DocumentType, String> e : MIME_TYPES.entrySet()) {
                if (e.getValue().equalsIgnoreCase(mimeType.trim())) {
                    return e.getKey() == DocumentType.DOCX ? DocumentType.DOC : e.getKey();
                }
            }
        }
        return null;
    }

    /**
     * @return the MIME type of the kind of document
     */
    public static String getDocumentTypeString(DocumentType type) {
        return type == null ? null : MIME_TYPES.get(type);
    }

    /**
     * @return the name of the kind of document of the MIME type (e.g. PDF), or null
     */
    public static String getDocumentTypeNameFromMimeType(String mimeType) {
        DocumentType type = getDocumentType(mimeType);
        return type == null ? null : type.name();
    }
}
