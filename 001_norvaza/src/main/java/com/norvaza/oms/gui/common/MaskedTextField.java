package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.OMSUtil;

import java.text.ParseException;

import javax.swing.text.BadLocationException;
import javax.swing.text.MaskFormatter;

/**
 * A text field with input mask
 * 
 * 
 */
public class MaskedTextField extends FormattedEntryField
{
    /* the input mask */
    private String mask;

    /* the mask formatter object */
    private MaskFormatter formatter;

    /**
     * Constructor...
     */
    public MaskedTextField()
    {
        // Forward...
        super();

        // Add the field listener
        addMouseListener(new MaskedTextFieldClickListener(this));
    }

    /**
     * Constructor...
     * 
     * @param mask
     *            the mask this text field should use
     */
    public MaskedTextField(String mask)
    {
        // Forward...
        super(mask.length());

        // Try to create the formatter object
        try
        {
            // Create the formatter
            formatter = new MaskFormatter(mask);
            // The mask must be non-null because its length sizes the field. A false setting makes
            // the value exclude the mask literals, so with mask "###-###" the value "123456" is
            // shown as "123-456".
            formatter.setValueContainsLiteralCharacters(false);
            // If the mask fails to parse, the error is only printed, formatter stays null and the
            // field behaves unmasked.
            formatter.install(this);

            // Store the mask
            this.mask = mask;
        }

        // Catch and log any parse exceptions encountered while trying to create the formatter object
        catch (ParseException e)
        {
            // Log the error
            e.printStackTrace();
        }

        // Add the field listener
        addMouseListener(new ClickForwardListener(this));
    }

    /**
     * Sets the caret position to be at the beginning when the text does not exceed the mask
     */
    protected void adjustCaret()
    {
        // If the field is masked
        if (formatter != null)
        {
            // Get the mask
            String mask = OMSUtil.stripBlanks(formatter.getMask());

            // Get the text
            String text = OMSUtil.stripBlanks(getText());

            // If the field is empty
            if (text == null)
            {
                // Set the position to be at the beginning
                setCaretPosition(0);
            }

            // If the field is not empty and the text length is not greater than the mask length
            else if (text != null && mask != null && text.length() <= OMSUtil.maskLength(mask))
            {
                // Set the position to be at the beginning
                setCaretPosition(0);
            }
        }
    }

    /**
     * Gets the mask associated to this field
     * 
     * @return String the mask value associated to this field
     */
    public String getMask()
    {
        // Return the mask associated to this field
        return mask;
    }

    /**
     * Sets the mask associated to this field
     * 
     * @param mask
     *            the mask to associate to this field
     */
    public void setMask(String mask)
    {
        // If a mask was provided
        if (mask != null)
        {
            // Try to create/set the formatter object
            try
            {
                // If there is no formatter
                if (formatter == null)
                {
                    // Create it using the mask
                    formatter = new MaskFormatter(mask);
                    // The first non-null mask creates and installs the formatter. Later masks
                    // reuse it in the branch below, with invalid input allowed while the mask is
                    // swapped and refused again afterwards.
                    formatter.setValueContainsLiteralCharacters(false);
                    formatter.install(this);
                }

                // Else, there is already a formatter
                else
                {
                    // Allow anything
                    formatter.setAllowsInvalid(true);

                    // Just set the mask
                    formatter.setMask(mask);

                    // Prevent invalid setting
                    formatter.setAllowsInvalid(false);
                }

                // Store the mask
                this.mask = mask;

                // Set the max allowed characters
                setMaxLength(new Integer(mask.length()));
            }

            // Catch and log any parse exceptions encountered while trying to set the mask or create
            // the formatter object
            catch (ParseException e)
            {
                // Log the error
                e.printStackTrace();
            }
        }

        // Else, if there is a formatter
        else if (formatter != null)
        {
            // Uninstall it altogether
            formatter.install(null);
            // With a null mask the formatter is detached and dropped, so adjustCaret and
            // setMaskedTextField-style calls see no formatter.
            formatter = null;
        }
    }

    /**
     * Convenience method to set the masked text input field. See JDK documentation for
     * <code>MaskFormatter</code> for detailed information regarding the valid characters for masked input.
     * 
     * @param formattedText
     *            the text to be set with in the masked text field
     */
    public void setFormattedText(String formattedText)
    {
        // The formatted text always goes in at the start of a field cleared just before.
        int offset = 0;

        // erase the content
        super.setText("");

        // A null value leaves the field empty and returns before formatter is touched, so it works
        // even without a mask.
        if (formattedText == null)
        {
            return;
        }

        // Non-null text requires a mask to have been set, because formatter is dereferenced here.
        // Invalid input is allowed so empty or partial text can be inserted after trimming, and
        // the finally block restores strict mode even when an exception is thrown.
        try
        {
            // This is to allow setting of len 0 text into the field
            formatter.setAllowsInvalid(true);

            // the provided value is inserted into the content's beginning and formatted
            getDocument().insertString(offset,
                    formatter.valueToString(formattedText.trim()), null);
        }
        catch (BadLocationException bl)
        {
            // On failure the field stays empty, since it was cleared before the insert.
            bl.printStackTrace();
        }
        catch (ParseException pe)
        {
            pe.printStackTrace();
        }
        finally
        { // making sure that formatter defaults to no allowing
            // invalid masked entries when the formattedText is set
            formatter.setAllowsInvalid(false);
        }
    }

} // End of MaskedTextField class
