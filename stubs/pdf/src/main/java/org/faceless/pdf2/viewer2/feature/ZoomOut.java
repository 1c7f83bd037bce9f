/*
 * Stand-in for the viewer feature ZoomOut (org.faceless.pdf2.viewer2.feature.ZoomOut) of the commercial
 * PDF viewer no registry serves. Written from the client's call sites; the PDFViewer stand-in
 * builds what this feature switches on.
 */
package org.faceless.pdf2.viewer2.feature;

import org.faceless.pdf2.viewer2.ViewerFeature;

/**
 * Toolbar button zooming out one step.
 */
public class ZoomOut extends ViewerFeature
{
    public ZoomOut()
    {
    }
} // END class ZoomOut
