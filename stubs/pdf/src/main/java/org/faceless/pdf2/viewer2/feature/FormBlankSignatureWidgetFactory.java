/*
 * Stand-in for the viewer feature FormBlankSignatureWidgetFactory (org.faceless.pdf2.viewer2.feature.FormBlankSignatureWidgetFactory) of the commercial
 * PDF viewer no registry serves. Written from the client's call sites; the PDFViewer stand-in
 * builds what this feature switches on.
 */
package org.faceless.pdf2.viewer2.feature;

import org.faceless.pdf2.viewer2.ViewerFeature;

/**
 * Shows the unsigned signature fields of the form outlined, with their name as tooltip.
 */
public class FormBlankSignatureWidgetFactory extends ViewerFeature
{
    public FormBlankSignatureWidgetFactory()
    {
    }
} // END class FormBlankSignatureWidgetFactory
