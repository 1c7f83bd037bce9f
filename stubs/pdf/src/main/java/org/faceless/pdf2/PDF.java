/*
 * Stand-in for the PDF document class (org.faceless.pdf2.PDF) of the commercial PDF library no
 * registry serves. Written from the client's call sites; Apache PDFBox holds and writes the
 * document.
 */
package org.faceless.pdf2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.AbstractList;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

/**
 * A PDF document: its pages, its form, and writing it out.
 */
public class PDF
{
    private final PDDocument document;
    private Form form;

    /**
     * A new document with no pages.
     */
    public PDF()
    {
        document = new PDDocument();
    }

    /**
     * The document the reader parsed.
     */
    public PDF(PDFReader reader)
    {
        document = reader.getDocument();
    }

    /**
     * An independent copy of another document, pages and form values included: changes to one
     * do not show in the other.
     */
    public PDF(PDF source)
    {
        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            source.render(out);
            document = Loader.loadPDF(out.toByteArray());
        }
        catch(IOException e)
        {
            throw new UncheckedIOException("Unable to copy PDF", e);
        }
    }

    /**
     * Releases the document. It cannot be used afterwards.
     */
    public void close()
    {
        try
        {
            document.close();
        }
        catch(IOException e)
        {
            throw new UncheckedIOException("Unable to close PDF", e);
        }
    }

    /**
     * The document's interactive form; a document without one gets an empty form that is added
     * to the document once a field is added.
     */
    public Form getForm()
    {
        if(form == null)
        {
            form = new Form(document);
        }
        return form;
    }

    /**
     * The page at the given index, counted from 0.
     */
    public PDFPage getPage(int index)
    {
        return new PDFPage(document, document.getPage(index));
    }

    /**
     * The pages as a live list: removing an entry removes the page from the document, and adding
     * a page of another document copies it (with its form fields) into this one.
     */
    public List<PDFPage> getPages()
    {
        return new PageList();
    }

    /**
     * Adds a page of the given size in points at the end and returns the canvas to draw on it.
     */
    public PDFCanvas newPage(int width, int height)
    {
        PDPage page = new PDPage(new PDRectangle(width, height));
        document.addPage(page);
        return new PDFCanvas(document, page);
    }

    /**
     * Writes the document as PDF to the stream. The stream is not closed.
     */
    public void render(OutputStream out) throws IOException
    {
        document.save(out);
    }

    PDDocument getDocument()
    {
        return document;
    }

    /**
     * The live page list behind getPages.
     */
    private final class PageList extends AbstractList<PDFPage>
    {
        @Override
        public PDFPage get(int index)
        {
            return getPage(index);
        }

        @Override
        public int size()
        {
            return document.getNumberOfPages();
        }

        @Override
        public void add(int index, PDFPage page)
        {
            if(index < 0 || index > size())
            {
                throw new IndexOutOfBoundsException("Page index " + index + " of " + size());
            }
            PDPage added = page.getDocument() == document ? page.getPage() : getForm().importPage(page);
            if(index == size())
            {
                document.addPage(added);
            }
            else
            {
                document.getPages().insertBefore(added, document.getPage(index));
            }
            modCount++;
        }

        @Override
        public PDFPage remove(int index)
        {
            PDFPage removed = getPage(index);
            getForm().removeWidgets(removed.getPage());
            document.removePage(index);
            modCount++;
            return removed;
        }
    }
} // END class PDF
