/*
 * Stand-in for the viewer feature Toolbars (org.faceless.pdf2.viewer2.feature.Toolbars) of the
 * commercial PDF viewer no registry serves. Written from the client's call sites; the PDFViewer
 * stand-in builds what this feature switches on.
 */
package org.faceless.pdf2.viewer2.feature;

import org.faceless.pdf2.viewer2.ViewerFeature;

/**
 * Shows the toolbar that holds the buttons and fields of the other features. One instance serves
 * every viewer.
 */
public class Toolbars extends ViewerFeature
{
    private static final Toolbars INSTANCE = new Toolbars();

    private Toolbars()
    {
    }

    public static Toolbars getInstance()
    {
        return INSTANCE;
    }
} // END class Toolbars
