/*
 * Stand-in for the viewer feature PDFExporter (org.faceless.pdf2.viewer2.feature.PDFExporter) of the commercial
 * PDF viewer no registry serves. Written from the client's call sites; the PDFViewer stand-in
 * builds what this feature switches on.
 */
package org.faceless.pdf2.viewer2.feature;

import org.faceless.pdf2.viewer2.ViewerFeature;

/**
 * Lets the viewer write the shown document out as a PDF file; the Save button uses it.
 */
public class PDFExporter extends ViewerFeature
{
    public PDFExporter()
    {
    }
} // END class PDFExporter
