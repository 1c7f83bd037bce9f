/*
 * Stand-in for the viewer feature ThumbnailDeleteAction (org.faceless.pdf2.viewer2.feature.ThumbnailDeleteAction) of the commercial
 * PDF viewer no registry serves. Written from the client's call sites; the PDFViewer stand-in
 * builds what this feature switches on.
 */
package org.faceless.pdf2.viewer2.feature;

import org.faceless.pdf2.viewer2.ViewerFeature;

/**
 * In an editable thumbnail pane, lets the user delete pages.
 */
public class ThumbnailDeleteAction extends ViewerFeature
{
    public ThumbnailDeleteAction()
    {
    }
} // END class ThumbnailDeleteAction
