/*
 * Stand-in for the viewer feature PageFirst (org.faceless.pdf2.viewer2.feature.PageFirst) of the commercial
 * PDF viewer no registry serves. Written from the client's call sites; the PDFViewer stand-in
 * builds what this feature switches on.
 */
package org.faceless.pdf2.viewer2.feature;

import org.faceless.pdf2.viewer2.ViewerFeature;

/**
 * Toolbar button going to the first page.
 */
public class PageFirst extends ViewerFeature
{
    public PageFirst()
    {
    }
} // END class PageFirst
