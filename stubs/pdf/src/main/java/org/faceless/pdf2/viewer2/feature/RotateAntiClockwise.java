/*
 * Stand-in for the viewer feature RotateAntiClockwise (org.faceless.pdf2.viewer2.feature.RotateAntiClockwise) of the commercial
 * PDF viewer no registry serves. Written from the client's call sites; the PDFViewer stand-in
 * builds what this feature switches on.
 */
package org.faceless.pdf2.viewer2.feature;

import org.faceless.pdf2.viewer2.ViewerFeature;

/**
 * Toolbar button turning the view a quarter turn anticlockwise. The button shows only when the system property org.faceless.pdf2.viewer2.feature.RotateAntiClockwise.button is "true".
 */
public class RotateAntiClockwise extends ViewerFeature
{
    public RotateAntiClockwise()
    {
    }
} // END class RotateAntiClockwise
