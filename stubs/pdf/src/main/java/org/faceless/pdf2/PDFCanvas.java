/*
 * Stand-in for the drawing surface (org.faceless.pdf2.PDFCanvas) of the commercial PDF library no
 * registry serves. Written from the client's call sites; Apache PDFBox writes the page content.
 */
package org.faceless.pdf2;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;

/**
 * The drawing surface of a page made by PDF.newPage.
 */
public class PDFCanvas
{
    private final PDDocument document;
    private final PDPage page;

    PDFCanvas(PDDocument document, PDPage page)
    {
        this.document = document;
        this.page = page;
    }

    /**
     * Draws the image stretched into the box with corners (x1, y1) and (x2, y2) in points from
     * the page's bottom-left corner.
     */
    public void drawImage(PDFImage image, float x1, float y1, float x2, float y2)
    {
        PDFPage.drawImage(document, page, image, x1, y1, x2, y2);
    }
} // END class PDFCanvas
