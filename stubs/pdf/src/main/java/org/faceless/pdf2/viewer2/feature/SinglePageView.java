/*
 * Stand-in for the viewer feature SinglePageView (org.faceless.pdf2.viewer2.feature.SinglePageView) of the commercial
 * PDF viewer no registry serves. Written from the client's call sites; the PDFViewer stand-in
 * builds what this feature switches on.
 */
package org.faceless.pdf2.viewer2.feature;

import org.faceless.pdf2.viewer2.ViewerFeature;

/**
 * Toolbar toggle: shows one page at a time.
 */
public class SinglePageView extends ViewerFeature
{
    public SinglePageView()
    {
    }
} // END class SinglePageView
