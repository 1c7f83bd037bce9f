/*
 * Stand-in for the viewer feature ZoomLevel (org.faceless.pdf2.viewer2.feature.ZoomLevel) of the commercial
 * PDF viewer no registry serves. Written from the client's call sites; the PDFViewer stand-in
 * builds what this feature switches on.
 */
package org.faceless.pdf2.viewer2.feature;

import org.faceless.pdf2.viewer2.ViewerFeature;

/**
 * Toolbar box showing the zoom in percent; a typed or chosen percentage sets it.
 */
public class ZoomLevel extends ViewerFeature
{
    public ZoomLevel()
    {
    }
} // END class ZoomLevel
