/*
 * Stand-in for the viewer feature PagePrevious (org.faceless.pdf2.viewer2.feature.PagePrevious) of the commercial
 * PDF viewer no registry serves. Written from the client's call sites; the PDFViewer stand-in
 * builds what this feature switches on.
 */
package org.faceless.pdf2.viewer2.feature;

import org.faceless.pdf2.viewer2.ViewerFeature;

/**
 * Toolbar button going to the previous page.
 */
public class PagePrevious extends ViewerFeature
{
    public PagePrevious()
    {
    }
} // END class PagePrevious
