/*
 * Stand-in for the viewer feature ZoomFit (org.faceless.pdf2.viewer2.feature.ZoomFit) of the commercial
 * PDF viewer no registry serves. Written from the client's call sites; the PDFViewer stand-in
 * builds what this feature switches on.
 */
package org.faceless.pdf2.viewer2.feature;

import org.faceless.pdf2.viewer2.ViewerFeature;

/**
 * Toolbar button fitting the whole page in the window.
 */
public class ZoomFit extends ViewerFeature
{
    public ZoomFit()
    {
    }
} // END class ZoomFit
