/*
 * Stand-in for the viewer feature DragScroll (org.faceless.pdf2.viewer2.feature.DragScroll) of the commercial
 * PDF viewer no registry serves. Written from the client's call sites; the PDFViewer stand-in
 * builds what this feature switches on.
 */
package org.faceless.pdf2.viewer2.feature;

import org.faceless.pdf2.viewer2.ViewerFeature;

/**
 * Toolbar toggle: dragging with the mouse moves the document (the default tool when present).
 */
public class DragScroll extends ViewerFeature
{
    public DragScroll()
    {
    }
} // END class DragScroll
