package com.norvaza.oms.common.repository;

public enum DocumentType {
    BMP, DOC, DOCX, GIF, JPEG, JPG, PDF, PDF_EDITABLE, PNG, XML
}
