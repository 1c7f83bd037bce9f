/*
 * Stand-in for the viewer feature SearchField (org.faceless.pdf2.viewer2.feature.SearchField) of the commercial
 * PDF viewer no registry serves. Written from the client's call sites; the PDFViewer stand-in
 * builds what this feature switches on.
 */
package org.faceless.pdf2.viewer2.feature;

import org.faceless.pdf2.viewer2.ViewerFeature;

/**
 * Toolbar field: Enter goes to the next page holding the typed text.
 */
public class SearchField extends ViewerFeature
{
    public SearchField()
    {
    }
} // END class SearchField
