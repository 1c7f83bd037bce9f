package com.norvaza.oms.common.repository;

import java.io.IOException;
import java.io.InputStream;
import java.io.PipedOutputStream;
import org.apache.poi.xwpf.converter.pdf.PdfConverter;
import org.apache.poi.xwpf.converter.pdf.PdfOptions;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

/**
 * Converts a word processor document (DOCX) to PDF on its own thread, writing the PDF into a pipe
 * that another thread reads. The pipe is closed when the conversion ends, successful or not; a
 * failed conversion leaves it empty.
 */
public class DocumentToPDFConverterThread extends Thread {

    private final InputStream document;
    private final PipedOutputStream pdf;

    /**
     * @param document the document to convert
     * @param pdf the pipe the PDF is written to
     */
    public DocumentToPDFConverterThread(InputStream document, PipedOutputStream pdf) {
        super("DocumentToPDFConverter");
        this.document = document;
        this.pdf = pdf;
    }

    public void run() {
        try {
            XWPFDocument docx = new XWPFDocument(document);
            PdfConverter.getInstance().convert(docx, pdf, PdfOptions.create());
        } catch (IOException | RuntimeException ex) {
            // nothing is written: the reader gets an empty document
        } finally {
            try {
                pdf.close();
            } catch (IOException ex) {
                // the reader is gone
            }
        }
    }
}
