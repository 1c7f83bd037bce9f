/*
 * Stand-in for the viewer feature ThumbnailPanel (org.faceless.pdf2.viewer2.feature.ThumbnailPanel)
 * of the commercial PDF viewer no registry serves. Written from the client's call sites; the
 * PDFViewer stand-in builds what this feature switches on.
 */
package org.faceless.pdf2.viewer2.feature;

import org.faceless.pdf2.viewer2.ViewerFeature;

/**
 * A pane of page thumbnails beside the document; a click goes to the page. It is open at start
 * when the system property org.faceless.pdf2.viewer2.defaultPageMode is "UseThumbs", and a
 * toolbar toggle opens and closes it. When editable, pages can be moved up and down from its
 * popup menu (and deleted, with ThumbnailDeleteAction).
 */
public class ThumbnailPanel extends ViewerFeature
{
    public ThumbnailPanel()
    {
    }

    public void setEditable(boolean editable)
    {
        this.editable = editable;
    }
} // END class ThumbnailPanel
