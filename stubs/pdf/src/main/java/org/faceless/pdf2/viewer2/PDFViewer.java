/*
 * Stand-in for the Swing PDF viewer (org.faceless.pdf2.viewer2.PDFViewer) of the commercial PDF
 * viewer no registry serves. Written from the client's call sites; a plain Swing panel showing
 * pages that Apache PDFBox renders, with the features it is given.
 */
package org.faceless.pdf2.viewer2;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

import org.faceless.pdf2.viewer2.feature.ContinuousPageView;
import org.faceless.pdf2.viewer2.feature.DragScroll;
import org.faceless.pdf2.viewer2.feature.TextTool;
import org.faceless.pdf2.viewer2.feature.ThumbnailPanel;
import org.faceless.pdf2.viewer2.feature.Toolbars;

/**
 * A panel that shows a PDF: a toolbar with the controls of the features given (when Toolbars is
 * one of them), an optional thumbnail pane, and the document panel. Feature objects that are not
 * ViewerFeatures are ignored.
 */
public class PDFViewer extends JPanel
{
    /** System property naming the side pane open at start: "UseThumbs" opens the thumbnails. */
    static final String DEFAULT_PAGE_MODE = "org.faceless.pdf2.viewer2.defaultPageMode";

    private final List<ViewerFeature> features = new ArrayList<>();
    private final DocumentPanel documentPanel;

    public PDFViewer(Collection features)
    {
        super(new BorderLayout());
        for(Object feature : features == null ? Collections.emptyList() : features)
        {
            if(feature instanceof ViewerFeature)
            {
                this.features.add((ViewerFeature) feature);
            }
        }
        documentPanel = new DocumentPanel(this);
        DocumentViewport viewport = documentPanel.getViewport();
        viewport.setViewMode(hasFeature(ContinuousPageView.class) ? DocumentViewport.VIEW_CONTINUOUS : DocumentViewport.VIEW_SINGLE);
        viewport.setTool(hasFeature(DragScroll.class) || !hasFeature(TextTool.class) ? DocumentViewport.TOOL_DRAG : DocumentViewport.TOOL_TEXT);

        ThumbnailPanel thumbnailFeature = (ThumbnailPanel) getFeature(ThumbnailPanel.class);
        ThumbnailPane thumbnails = null;
        if(thumbnailFeature != null)
        {
            thumbnails = new ThumbnailPane(this, thumbnailFeature);
            JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, thumbnails, documentPanel);
            split.setOneTouchExpandable(true);
            split.setDividerLocation(140);
            thumbnails.setVisible("UseThumbs".equals(System.getProperty(DEFAULT_PAGE_MODE)));
            add(split, BorderLayout.CENTER);
        }
        else
        {
            add(documentPanel, BorderLayout.CENTER);
        }
        if(hasFeature(Toolbars.class))
        {
            add(new ViewerToolbar(this, thumbnails), BorderLayout.NORTH);
        }
    }

    /**
     * The panel showing the document.
     */
    public DocumentPanel getActiveDocumentPanel()
    {
        return documentPanel;
    }

    /**
     * The first feature of the given class the viewer was built with, or null.
     */
    public ViewerFeature getFeature(Class type)
    {
        for(ViewerFeature feature : features)
        {
            if(type.isInstance(feature))
            {
                return feature;
            }
        }
        return null;
    }

    /**
     * Placed into a showing window (as a viewer is, once its document is loaded), the viewer lays
     * itself out at once, so the pages show without waiting for another layout of the window.
     */
    @Override
    public void addNotify()
    {
        super.addNotify();
        revalidate();
        repaint();
    }

    /**
     * Lets go of the shown document; the viewer stays usable.
     */
    public void close()
    {
        documentPanel.setPDF(null);
    }

    boolean hasFeature(Class<? extends ViewerFeature> type)
    {
        return getFeature(type) != null;
    }

    List<ViewerFeature> getFeatures()
    {
        return features;
    }
} // END class PDFViewer
