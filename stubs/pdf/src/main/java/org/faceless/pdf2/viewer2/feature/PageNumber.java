/*
 * Stand-in for the viewer feature PageNumber (org.faceless.pdf2.viewer2.feature.PageNumber) of the commercial
 * PDF viewer no registry serves. Written from the client's call sites; the PDFViewer stand-in
 * builds what this feature switches on.
 */
package org.faceless.pdf2.viewer2.feature;

import org.faceless.pdf2.viewer2.ViewerFeature;

/**
 * Toolbar field showing the current page number; typing a number goes to that page.
 */
public class PageNumber extends ViewerFeature
{
    public PageNumber()
    {
    }
} // END class PageNumber
