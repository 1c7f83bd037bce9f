/*
 * Stand-in for the page renderer/printer (org.faceless.pdf2.PDFParser) of the commercial PDF
 * library no registry serves. Written from the client's call sites; Apache PDFBox renders and
 * prints the pages.
 */
package org.faceless.pdf2;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

import org.apache.pdfbox.printing.PDFPageable;
import org.apache.pdfbox.rendering.ImageType;

/**
 * Turns the pages of a PDF into images and, as a Pageable, into printed pages.
 */
public class PDFParser implements Pageable
{
    /** Colour model for page images: opaque RGB. */
    public static final ImageType RGB = ImageType.RGB;

    private final PDF pdf;
    private final PDFPageable pageable;

    public PDFParser(PDF pdf)
    {
        this.pdf = pdf;
        pdf.getForm().prepareAppearances();
        this.pageable = new PDFPageable(pdf.getDocument());
    }

    public PDF getPDF()
    {
        return pdf;
    }

    /**
     * The painter for the page at the given index, counted from 0.
     */
    public PagePainter getPagePainter(int pageIndex)
    {
        if(pageIndex < 0 || pageIndex >= pdf.getDocument().getNumberOfPages())
        {
            throw new IndexOutOfBoundsException("Page index " + pageIndex + " of " + pdf.getDocument().getNumberOfPages());
        }
        return new PagePainter(pdf.getDocument(), pageIndex);
    }

    @Override
    public int getNumberOfPages()
    {
        return pageable.getNumberOfPages();
    }

    @Override
    public PageFormat getPageFormat(int pageIndex)
    {
        return pageable.getPageFormat(pageIndex);
    }

    @Override
    public Printable getPrintable(int pageIndex)
    {
        return pageable.getPrintable(pageIndex);
    }
} // END class PDFParser
