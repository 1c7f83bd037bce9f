/*
 * Stand-in for the viewer feature Print (org.faceless.pdf2.viewer2.feature.Print) of the commercial
 * PDF viewer no registry serves. Written from the client's call sites; the PDFViewer stand-in
 * builds what this feature switches on.
 */
package org.faceless.pdf2.viewer2.feature;

import org.faceless.pdf2.viewer2.ViewerFeature;

/**
 * Toolbar button printing the shown document.
 */
public class Print extends ViewerFeature
{
    public Print()
    {
    }
} // END class Print
