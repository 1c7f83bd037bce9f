/*
 * Stand-in for the viewer feature ContinuousPageView (org.faceless.pdf2.viewer2.feature.ContinuousPageView) of the commercial
 * PDF viewer no registry serves. Written from the client's call sites; the PDFViewer stand-in
 * builds what this feature switches on.
 */
package org.faceless.pdf2.viewer2.feature;

import org.faceless.pdf2.viewer2.ViewerFeature;

/**
 * Toolbar toggle: shows the pages one below the other (the default view when present).
 */
public class ContinuousPageView extends ViewerFeature
{
    public ContinuousPageView()
    {
    }
} // END class ContinuousPageView
