/*
 * Stand-in for the viewer feature FormResetActionHandler (org.faceless.pdf2.viewer2.feature.FormResetActionHandler) of the commercial
 * PDF viewer no registry serves. Written from the client's call sites; the PDFViewer stand-in
 * builds what this feature switches on.
 */
package org.faceless.pdf2.viewer2.feature;

import org.faceless.pdf2.viewer2.ViewerFeature;

/**
 * Carries out the reset-form action of a clicked form button: the fields go back to their default values.
 */
public class FormResetActionHandler extends ViewerFeature
{
    public FormResetActionHandler()
    {
    }
} // END class FormResetActionHandler
