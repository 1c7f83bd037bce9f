/*
 * Stand-in for the form field class (org.faceless.pdf2.FormElement) of the commercial PDF library
 * no registry serves. Written from the client's call sites; Apache PDFBox holds the field.
 */
package org.faceless.pdf2;

import java.io.IOException;
import java.util.List;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.interactive.form.PDCheckBox;
import org.apache.pdfbox.pdmodel.interactive.form.PDChoice;
import org.apache.pdfbox.pdmodel.interactive.form.PDField;
import org.apache.pdfbox.pdmodel.interactive.form.PDPushButton;
import org.apache.pdfbox.pdmodel.interactive.form.PDRadioButton;
import org.apache.pdfbox.pdmodel.interactive.form.PDSignatureField;

/**
 * One field of a PDF form.
 */
public class FormElement
{
    /** The field, or null for an element not yet added to a form. */
    PDField field;

    FormElement(PDField field)
    {
        this.field = field;
    }

    /**
     * The field's value as text: the text of a text field, the export value of a ticked check
     * box or chosen radio button, the chosen options of a list separated by commas, the signer of
     * a signed signature field. Null when the field holds none.
     */
    public String getValue()
    {
        if(field == null || field instanceof PDPushButton)
        {
            return null;
        }
        if(field instanceof PDCheckBox)
        {
            return ((PDCheckBox) field).isChecked() ? ((PDCheckBox) field).getOnValue() : null;
        }
        if(field instanceof PDRadioButton)
        {
            String value = ((PDRadioButton) field).getValue();
            return value == null || value.isEmpty() || "Off".equals(value) ? null : value;
        }
        if(field instanceof PDChoice)
        {
            List<String> values = ((PDChoice) field).getValue();
            return values.isEmpty() ? null : String.join(",", values);
        }
        if(field instanceof PDSignatureField)
        {
            return ((PDSignatureField) field).getSignature() == null ? null : ((PDSignatureField) field).getSignature().getName();
        }
        return field.getCOSObject().getDictionaryObject(COSName.V) == null ? null : field.getValueAsString();
    }

    /**
     * The field's description: the name a reader shows for it.
     */
    public String getDescription()
    {
        return field == null ? null : field.getAlternateFieldName();
    }

    public void setDescription(String description)
    {
        field.setAlternateFieldName(description);
    }

    /**
     * Sets the value of the underlying field and rebuilds its appearance; where no appearance
     * can be built, the value is stored and readers are asked to build it.
     */
    void applyValue(String value)
    {
        try
        {
            if(value == null)
            {
                field.getCOSObject().removeItem(COSName.V);
                field.getAcroForm().setNeedAppearances(true);
            }
            else
            {
                field.setValue(value);
            }
        }
        catch(IOException | RuntimeException e)
        {
            field.getCOSObject().setString(COSName.V, value);
            field.getAcroForm().setNeedAppearances(true);
        }
    }
} // END class FormElement
