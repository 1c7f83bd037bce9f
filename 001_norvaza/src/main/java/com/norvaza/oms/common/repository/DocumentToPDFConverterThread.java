package com.norvaza.oms.common.repository;

import java.io.ByteArrayInputStream;
import java.io.PipedOutputStream;

/**
 * A document to pdfconverter thread, as held by the client and exchanged with the OMS server.
 */
public class DocumentToPDFConverterThread extends Thread {

    private static final long serialVersionUID = 1L;

    /** Creates an empty thread (filled in by the server mapping). */
    public DocumentToPDFConverterThread() {
    }

    public DocumentToPDFConverterThread(ByteArrayInputStream arg0, PipedOutputStream arg1) {
        // MORDER-CTOR
    }

    public void start() {
        // MORDER-TODO
    }
}
