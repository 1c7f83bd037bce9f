/*
 * Stand-in for the viewer feature FormButtonWidgetFactory (org.faceless.pdf2.viewer2.feature.FormButtonWidgetFactory) of the commercial
 * PDF viewer no registry serves. Written from the client's call sites; the PDFViewer stand-in
 * builds what this feature switches on.
 */
package org.faceless.pdf2.viewer2.feature;

import org.faceless.pdf2.viewer2.ViewerFeature;

/**
 * Makes the check boxes of the form editable and its push buttons clickable in the viewer; what a
 * click on a push button does depends on the action handlers present.
 */
public class FormButtonWidgetFactory extends ViewerFeature
{
    public FormButtonWidgetFactory()
    {
    }
} // END class FormButtonWidgetFactory
