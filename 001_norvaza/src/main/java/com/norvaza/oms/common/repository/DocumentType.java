package com.norvaza.oms.common.repository;

/**
 * The kinds of document the repository keeps (their MIME types are in {@link DocumentTypes}).
 */
public enum DocumentType {
    BMP, DOC, DOCX, GIF, JPEG, JPG, PDF, PDF_EDITABLE, PNG, XML
}
