/*
 * Stand-in for the viewer feature PageLast (org.faceless.pdf2.viewer2.feature.PageLast) of the commercial
 * PDF viewer no registry serves. Written from the client's call sites; the PDFViewer stand-in
 * builds what this feature switches on.
 */
package org.faceless.pdf2.viewer2.feature;

import org.faceless.pdf2.viewer2.ViewerFeature;

/**
 * Toolbar button going to the last page.
 */
public class PageLast extends ViewerFeature
{
    public PageLast()
    {
    }
} // END class PageLast
