/*
 * Stand-in for the viewer's document panel (org.faceless.pdf2.viewer2.DocumentPanel) of the
 * commercial PDF viewer no registry serves. Written from the client's call sites; a plain Swing
 * panel showing pages that Apache PDFBox renders.
 */
package org.faceless.pdf2.viewer2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.faceless.pdf2.PDF;
import org.faceless.pdf2.PDFPage;

/**
 * Shows one document in a scrolling viewport and keeps the current page. Changes of the shown
 * document and of the current page are also reported as the bound properties "document" and
 * "page".
 */
public class DocumentPanel extends JPanel
{
    private final PDFViewer viewer;
    private final DocumentViewport viewport;
    private final JScrollPane scrollPane;
    private final List<DocumentPanelListener> listeners = new CopyOnWriteArrayList<>();
    private PDF pdf;
    private int pageIndex;

    DocumentPanel(PDFViewer viewer)
    {
        super(new BorderLayout());
        this.viewer = viewer;
        viewport = new DocumentViewport(this);
        scrollPane = new JScrollPane(viewport);
        scrollPane.getViewport().setBackground(Color.GRAY);
        scrollPane.getVerticalScrollBar().setUnitIncrement(16);
        scrollPane.getHorizontalScrollBar().setUnitIncrement(16);
        add(scrollPane, BorderLayout.CENTER);
    }

    public void addDocumentPanelListener(DocumentPanelListener listener)
    {
        listeners.add(listener);
    }

    /**
     * The document shown, or null.
     */
    public PDF getPDF()
    {
        return pdf;
    }

    /**
     * The current page, or null when no document is shown.
     */
    public PDFPage getPage()
    {
        return pdf == null || getPageCount() == 0 ? null : pdf.getPage(pageIndex);
    }

    /**
     * The area the pages are drawn in, with the zoom settings.
     */
    public DocumentViewport getViewport()
    {
        return viewport;
    }

    /**
     * Shows the document from its first page; null empties the panel.
     */
    public void setPDF(PDF pdf)
    {
        setPDF(pdf, null);
    }

    /**
     * Shows the document at the given page (the first page when the page is null or not in it);
     * a null document empties the panel. Listeners hear "loaded" or "closed" on a later turn of the
     * event thread, as the viewer tells them once its load is done, so those added right after
     * this call hear it too.
     */
    public void setPDF(PDF pdf, PDFPage page)
    {
        PDF old = this.pdf;
        this.pdf = pdf;
        int index = pdf == null || page == null ? 0 : Math.max(0, pdf.getPages().indexOf(page));
        pageIndex = index;
        viewport.documentChanged();
        viewport.showPage(index);
        firePropertyChange("document", old, pdf);
        firePropertyChange("page", -1, pageIndex);
        String type = pdf == null ? "closed" : "loaded";
        SwingUtilities.invokeLater(() -> fireEvent(type));
    }

    PDFViewer getViewer()
    {
        return viewer;
    }

    JScrollPane getScrollPane()
    {
        return scrollPane;
    }

    int getPageIndex()
    {
        return pageIndex;
    }

    int getPageCount()
    {
        return pdf == null ? 0 : pdf.getPages().size();
    }

    /**
     * Goes to the page with the given index, kept within the document.
     */
    void setPageIndex(int index)
    {
        if(pdf == null)
        {
            return;
        }
        int old = pageIndex;
        pageIndex = Math.max(0, Math.min(index, getPageCount() - 1));
        viewport.showPage(pageIndex);
        firePropertyChange("page", old, pageIndex);
    }

    /**
     * Records the page the user scrolled to, without moving the view.
     */
    void pageScrolledTo(int index)
    {
        int old = pageIndex;
        pageIndex = index;
        firePropertyChange("page", old, pageIndex);
    }

    /**
     * Redraws after pages were moved or deleted.
     */
    void pagesChanged()
    {
        viewport.documentChanged();
        setPageIndex(pageIndex);
        firePropertyChange("pages", null, pdf);
        fireEvent("pagesChanged");
    }

    private void fireEvent(String type)
    {
        DocumentPanelEvent event = new DocumentPanelEvent(this, type);
        for(DocumentPanelListener listener : listeners)
        {
            listener.documentUpdated(event);
        }
    }
} // END class DocumentPanel
