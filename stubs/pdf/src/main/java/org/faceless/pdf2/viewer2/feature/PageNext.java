/*
 * Stand-in for the viewer feature PageNext (org.faceless.pdf2.viewer2.feature.PageNext) of the commercial
 * PDF viewer no registry serves. Written from the client's call sites; the PDFViewer stand-in
 * builds what this feature switches on.
 */
package org.faceless.pdf2.viewer2.feature;

import org.faceless.pdf2.viewer2.ViewerFeature;

/**
 * Toolbar button going to the next page.
 */
public class PageNext extends ViewerFeature
{
    public PageNext()
    {
    }
} // END class PageNext
