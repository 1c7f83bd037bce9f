/*
 * Stand-in for the viewer feature ZoomIn (org.faceless.pdf2.viewer2.feature.ZoomIn) of the commercial
 * PDF viewer no registry serves. Written from the client's call sites; the PDFViewer stand-in
 * builds what this feature switches on.
 */
package org.faceless.pdf2.viewer2.feature;

import org.faceless.pdf2.viewer2.ViewerFeature;

/**
 * Toolbar button zooming in one step.
 */
public class ZoomIn extends ViewerFeature
{
    public ZoomIn()
    {
    }
} // END class ZoomIn
