/*
 * Stand-in for the viewer feature DualPageView (org.faceless.pdf2.viewer2.feature.DualPageView) of the commercial
 * PDF viewer no registry serves. Written from the client's call sites; the PDFViewer stand-in
 * builds what this feature switches on.
 */
package org.faceless.pdf2.viewer2.feature;

import org.faceless.pdf2.viewer2.ViewerFeature;

/**
 * Toolbar toggle: shows the pages two side by side.
 */
public class DualPageView extends ViewerFeature
{
    public DualPageView()
    {
    }
} // END class DualPageView
