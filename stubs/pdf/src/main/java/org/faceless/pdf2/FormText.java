/*
 * Stand-in for the text field class (org.faceless.pdf2.FormText) of the commercial PDF library no
 * registry serves. Written from the client's call sites; Apache PDFBox holds the field.
 */
package org.faceless.pdf2;

import org.apache.pdfbox.pdmodel.interactive.form.PDTextField;

/**
 * A text field. A new one holds its value until Form.addElement puts it in a form.
 */
public class FormText extends FormElement
{
    /** Type of a field that holds several lines; the others hold one line. */
    private static final int TYPE_MULTILINE = 4096;
    private static final int TYPE_PASSWORD = 8192;
    private static final int TYPE_NORMAL = 0;

    private String pendingValue;

    public FormText()
    {
        super(null);
    }

    FormText(PDTextField field)
    {
        super(field);
    }

    /**
     * 4096 for a field of several lines, 8192 for a password field, 0 for a plain one-line field.
     */
    public int getType()
    {
        PDTextField text = (PDTextField) field;
        if(text == null)
        {
            return TYPE_NORMAL;
        }
        return text.isMultiline() ? TYPE_MULTILINE : text.isPassword() ? TYPE_PASSWORD : TYPE_NORMAL;
    }

    @Override
    public String getValue()
    {
        return field == null ? pendingValue : super.getValue();
    }

    public void setValue(String value)
    {
        if(field == null)
        {
            pendingValue = value;
        }
        else
        {
            applyValue(value);
        }
    }

    void attach(PDTextField textField)
    {
        field = textField;
        if(pendingValue != null)
        {
            applyValue(pendingValue);
        }
        pendingValue = null;
    }
} // END class FormText
