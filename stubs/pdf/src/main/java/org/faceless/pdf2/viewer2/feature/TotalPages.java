/*
 * Stand-in for the viewer feature TotalPages (org.faceless.pdf2.viewer2.feature.TotalPages) of the commercial
 * PDF viewer no registry serves. Written from the client's call sites; the PDFViewer stand-in
 * builds what this feature switches on.
 */
package org.faceless.pdf2.viewer2.feature;

import org.faceless.pdf2.viewer2.ViewerFeature;

/**
 * Toolbar label showing the number of pages.
 */
public class TotalPages extends ViewerFeature
{
    public TotalPages()
    {
    }
} // END class TotalPages
