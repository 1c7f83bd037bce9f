/*
 * Stand-in for the page painter (org.faceless.pdf2.PagePainter) of the commercial PDF library no
 * registry serves. Written from the client's call sites; Apache PDFBox renders the page.
 */
package org.faceless.pdf2;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;

/**
 * Renders one page to an image.
 */
public class PagePainter
{
    private final PDDocument document;
    private final int pageIndex;

    PagePainter(PDDocument document, int pageIndex)
    {
        this.document = document;
        this.pageIndex = pageIndex;
    }

    /**
     * The page as an image at the given resolution in dots per inch.
     */
    public BufferedImage getImage(int dpi, ImageType colorModel)
    {
        try
        {
            return new PDFRenderer(document).renderImageWithDPI(pageIndex, dpi, colorModel);
        }
        catch(IOException e)
        {
            throw new UncheckedIOException("Unable to render page " + pageIndex, e);
        }
    }
} // END class PagePainter
