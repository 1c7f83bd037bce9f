package com.norvaza.reporting.pdf.util;

import java.io.Serializable;
import java.util.Map;

/**
 * A pdfutil, as held by the client and exchanged with the OMS server.
 */
public class PDFUtil implements Serializable {

    private static final long serialVersionUID = 1L;

    public static Object generateFieldValues(Map arg0, Map arg1) {
        // MORDER-TODO
        return null;
    }
}
