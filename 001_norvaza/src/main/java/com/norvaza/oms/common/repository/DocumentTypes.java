package com.norvaza.oms.common.repository;

import java.io.Serializable;
import java.util.List;

/**
 * A document types, as held by the client and exchanged with the OMS server.
 */
public class DocumentTypes implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final List pdfTypes = null;
    public static final List saveAsPDFTypes = null;
    public static final List viewAsImageTypes = null;
    public static final List viewAsPDFTypes = null;
    public static final List wordDocTypes = null;

    public static DocumentType getDocumentType(String arg0) {
        // MORDER-TODO
        return null;
    }

    public static Object getDocumentTypeString(DocumentType arg0) {
        // MORDER-TODO
        return null;
    }
}
