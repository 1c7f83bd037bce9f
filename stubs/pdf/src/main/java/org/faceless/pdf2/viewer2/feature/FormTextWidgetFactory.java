/*
 * Stand-in for the viewer feature FormTextWidgetFactory (org.faceless.pdf2.viewer2.feature.FormTextWidgetFactory) of the commercial
 * PDF viewer no registry serves. Written from the client's call sites; the PDFViewer stand-in
 * builds what this feature switches on.
 */
package org.faceless.pdf2.viewer2.feature;

import org.faceless.pdf2.viewer2.ViewerFeature;

/**
 * Makes the text fields of the form editable in the viewer.
 */
public class FormTextWidgetFactory extends ViewerFeature
{
    public FormTextWidgetFactory()
    {
    }
} // END class FormTextWidgetFactory
