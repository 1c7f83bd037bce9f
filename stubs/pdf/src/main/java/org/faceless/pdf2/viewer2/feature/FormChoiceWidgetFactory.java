/*
 * Stand-in for the viewer feature FormChoiceWidgetFactory (org.faceless.pdf2.viewer2.feature.FormChoiceWidgetFactory) of the commercial
 * PDF viewer no registry serves. Written from the client's call sites; the PDFViewer stand-in
 * builds what this feature switches on.
 */
package org.faceless.pdf2.viewer2.feature;

import org.faceless.pdf2.viewer2.ViewerFeature;

/**
 * Makes the list and combo box fields of the form editable in the viewer.
 */
public class FormChoiceWidgetFactory extends ViewerFeature
{
    public FormChoiceWidgetFactory()
    {
    }
} // END class FormChoiceWidgetFactory
