/*
 * Stand-in for the viewer feature TextTool (org.faceless.pdf2.viewer2.feature.TextTool) of the commercial
 * PDF viewer no registry serves. Written from the client's call sites; the PDFViewer stand-in
 * builds what this feature switches on.
 */
package org.faceless.pdf2.viewer2.feature;

import org.faceless.pdf2.viewer2.ViewerFeature;

/**
 * Toolbar toggle: dragging with the mouse marks an area whose text is copied to the clipboard.
 */
public class TextTool extends ViewerFeature
{
    public TextTool()
    {
    }
} // END class TextTool
