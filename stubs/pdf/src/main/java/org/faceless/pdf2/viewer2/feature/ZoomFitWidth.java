/*
 * Stand-in for the viewer feature ZoomFitWidth (org.faceless.pdf2.viewer2.feature.ZoomFitWidth) of the commercial
 * PDF viewer no registry serves. Written from the client's call sites; the PDFViewer stand-in
 * builds what this feature switches on.
 */
package org.faceless.pdf2.viewer2.feature;

import org.faceless.pdf2.viewer2.ViewerFeature;

/**
 * Toolbar button fitting the page width in the window.
 */
public class ZoomFitWidth extends ViewerFeature
{
    public ZoomFitWidth()
    {
    }
} // END class ZoomFitWidth
