/*
 * Stand-in for the viewer feature RotateClockwise (org.faceless.pdf2.viewer2.feature.RotateClockwise) of the commercial
 * PDF viewer no registry serves. Written from the client's call sites; the PDFViewer stand-in
 * builds what this feature switches on.
 */
package org.faceless.pdf2.viewer2.feature;

import org.faceless.pdf2.viewer2.ViewerFeature;

/**
 * Toolbar button turning the view a quarter turn clockwise. The button shows only when the system property org.faceless.pdf2.viewer2.feature.RotateClockwise.button is "true".
 */
public class RotateClockwise extends ViewerFeature
{
    public RotateClockwise()
    {
    }
} // END class RotateClockwise
