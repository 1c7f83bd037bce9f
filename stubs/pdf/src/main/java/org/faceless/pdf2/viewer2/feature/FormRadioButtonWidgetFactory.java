/*
 * Stand-in for the viewer feature FormRadioButtonWidgetFactory (org.faceless.pdf2.viewer2.feature.FormRadioButtonWidgetFactory) of the commercial
 * PDF viewer no registry serves. Written from the client's call sites; the PDFViewer stand-in
 * builds what this feature switches on.
 */
package org.faceless.pdf2.viewer2.feature;

import org.faceless.pdf2.viewer2.ViewerFeature;

/**
 * Makes the radio buttons of the form editable in the viewer.
 */
public class FormRadioButtonWidgetFactory extends ViewerFeature
{
    public FormRadioButtonWidgetFactory()
    {
    }
} // END class FormRadioButtonWidgetFactory
