/*
 * Stand-in for the page class (org.faceless.pdf2.PDFPage) of the commercial PDF library no
 * registry serves. Written from the client's call sites; Apache PDFBox holds the page.
 */
package org.faceless.pdf2;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;

/**
 * One page of a PDF. Two PDFPage objects for the same page of a document are equal.
 */
public class PDFPage
{
    private final PDDocument document;
    private final PDPage page;

    PDFPage(PDDocument document, PDPage page)
    {
        this.document = document;
        this.page = page;
    }

    /**
     * The page width in points (1/72 inch), after the page's rotation.
     */
    public float getWidth()
    {
        return isTurned() ? page.getMediaBox().getHeight() : page.getMediaBox().getWidth();
    }

    /**
     * The page height in points (1/72 inch), after the page's rotation.
     */
    public float getHeight()
    {
        return isTurned() ? page.getMediaBox().getWidth() : page.getMediaBox().getHeight();
    }

    /**
     * Draws the image over the page content, stretched into the box with corners (x1, y1) and
     * (x2, y2) in points from the page's bottom-left corner.
     */
    public void drawImage(PDFImage image, float x1, float y1, float x2, float y2)
    {
        drawImage(document, page, image, x1, y1, x2, y2);
    }

    static void drawImage(PDDocument document, PDPage page, PDFImage image, float x1, float y1, float x2, float y2)
    {
        try(PDPageContentStream content = new PDPageContentStream(document, page, PDPageContentStream.AppendMode.APPEND, true, true))
        {
            content.drawImage(LosslessFactory.createFromImage(document, image.getImage()),
                    Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
        }
        catch(IOException e)
        {
            throw new UncheckedIOException("Unable to draw image on page", e);
        }
    }

    private boolean isTurned()
    {
        return page.getRotation() % 180 != 0;
    }

    PDDocument getDocument()
    {
        return document;
    }

    PDPage getPage()
    {
        return page;
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof PDFPage && ((PDFPage) other).page.getCOSObject() == page.getCOSObject();
    }

    @Override
    public int hashCode()
    {
        return System.identityHashCode(page.getCOSObject());
    }
} // END class PDFPage
