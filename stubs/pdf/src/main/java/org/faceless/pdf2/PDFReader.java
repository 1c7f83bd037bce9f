/*
 * Stand-in for the PDF library's reader (org.faceless.pdf2.PDFReader) of the commercial PDF
 * library no registry serves. Written from the client's call sites; Apache PDFBox parses the file.
 */
package org.faceless.pdf2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;

/**
 * Parses a PDF from a stream or a file. The parsed document is taken over by the PDF built from
 * this reader.
 */
public class PDFReader
{
    private final PDDocument document;

    /**
     * Reads the whole stream and parses it. The stream is not closed.
     */
    public PDFReader(InputStream in) throws IOException
    {
        document = Loader.loadPDF(in.readAllBytes());
    }

    /**
     * Parses the file. The file is read at once, so it may be deleted afterwards.
     */
    public PDFReader(File file) throws IOException
    {
        document = Loader.loadPDF(java.nio.file.Files.readAllBytes(file.toPath()));
    }

    PDDocument getDocument()
    {
        return document;
    }
} // END class PDFReader
