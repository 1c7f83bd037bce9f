package com.norvaza.reporting.pdf.engine;

import java.io.Serializable;

/**
 * A pdfform filler, as held by the client and exchanged with the OMS server.
 */
public class PDFFormFiller implements Serializable {

    private static final long serialVersionUID = 1L;
}
