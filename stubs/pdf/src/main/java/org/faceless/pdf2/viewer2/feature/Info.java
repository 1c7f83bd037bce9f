/*
 * Stand-in for the viewer feature Info (org.faceless.pdf2.viewer2.feature.Info) of the commercial
 * PDF viewer no registry serves. Written from the client's call sites; the PDFViewer stand-in
 * builds what this feature switches on.
 */
package org.faceless.pdf2.viewer2.feature;

import org.faceless.pdf2.viewer2.ViewerFeature;

/**
 * Toolbar button showing the document's properties (title, author, pages, page size).
 */
public class Info extends ViewerFeature
{
    public Info()
    {
    }
} // END class Info
