/*
 * Stand-in for the viewer feature Save (org.faceless.pdf2.viewer2.feature.Save) of the commercial
 * PDF viewer no registry serves. Written from the client's call sites; the PDFViewer stand-in
 * builds what this feature switches on.
 */
package org.faceless.pdf2.viewer2.feature;

import org.faceless.pdf2.viewer2.ViewerFeature;

/**
 * Toolbar button writing the shown document, with its form values, to a file the user picks.
 */
public class Save extends ViewerFeature
{
    public Save()
    {
    }
} // END class Save
