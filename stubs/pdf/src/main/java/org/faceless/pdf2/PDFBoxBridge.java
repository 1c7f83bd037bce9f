/*
 * Part of the stand-in for the commercial PDF library (org.faceless.pdf2) no registry serves: not
 * a class of that library, it lets the viewer stand-in (org.faceless.pdf2.viewer2) reach the
 * Apache PDFBox objects behind a PDF.
 */
package org.faceless.pdf2;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;

/**
 * Access to the PDFBox document and pages behind the library's objects, for the viewer.
 */
public final class PDFBoxBridge
{
    private PDFBoxBridge()
    {
    }

    public static PDDocument document(PDF pdf)
    {
        return pdf.getDocument();
    }

    public static PDPage page(PDFPage page)
    {
        return page.getPage();
    }

    /**
     * Builds missing field appearances, as before rendering.
     */
    public static void prepareAppearances(PDF pdf)
    {
        pdf.getForm().prepareAppearances();
    }
} // END class PDFBoxBridge
