/*
 * Part of the stand-in for the commercial PDF viewer (org.faceless.pdf2.viewer2) no registry
 * serves: the common type of the feature objects the client hands to PDFViewer.
 */
package org.faceless.pdf2.viewer2;

/**
 * A feature switched on in a PDFViewer by passing an instance to its constructor. The viewer
 * builds the controls and behaviour of each feature it is given.
 */
public abstract class ViewerFeature
{
    /** Whether the user may change the document through this feature. */
    protected boolean editable;

    /**
     * Whether a toolbar button of this feature is shown: the system property
     * "&lt;feature class&gt;.button" set to "true" or "false" decides, else the given default.
     */
    boolean isButtonShown(boolean byDefault)
    {
        String value = System.getProperty(getClass().getName() + ".button");
        return value == null ? byDefault : Boolean.parseBoolean(value);
    }
} // END class ViewerFeature
