package com.norvaza.oms.gui.common;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * This class extends the TextInputFilter to only allow
 * alphabetic letters to be entered. If the characters are
 * valid letters and it's allowed to convert to upper case,
 * the characters will be converted to upper case.
 */
public class LetterDocumentFilter
    extends TextInputFilter
{
    /** Flag indicating if the characters should be converted to upper case. */
    private boolean toUpperCase;

    /**
     * Create a filter with no maximum length or accepted punctuation.
     */
    public LetterDocumentFilter()
    {
        // A maximum length of 0 means unlimited.
        this( 0 );
    }

    /**
     * Create an instance of the document filter with a maximum length.
     *
     * @param maxLength the maximum number of characters allowed; use 0 to
     *                  allow unlimited number of characters.
     */
    public LetterDocumentFilter( int maxLength )
    {
        super( maxLength );
        toUpperCase = false;
    }

    /**
     * Create an instance of the document filter with a maximum length and allowed punctuation
     *
     * @param maxLength the maximum number of characters allowed; use 0 to
     *                  allow unlimited number of characters.
     * @param allowedCharacters the punctuation that is allowed.
     * @param toUpperCase a flag indicating if the characters should be converted
     *                    to upper case.
     */
    public LetterDocumentFilter( int maxLength, String allowedCharacters, boolean toUpperCase )
    {
        super( maxLength, allowedCharacters );
        this.toUpperCase = toUpperCase;
    }

    /**
     * Inserts the string into the Document, converting it to upper case if required.
     */
    public void insertString( DocumentFilter.FilterBypass fb, int pos, String string, AttributeSet as )
        throws BadLocationException
    {
        String theString;

        if ( toUpperCase )
        {
            // The text is converted before the superclass sees it, so its checks apply to the
            // upper-case form. Conversion uses the default locale and can change the length; for
            // example, "ß" becomes "SS".
            theString = string.toUpperCase();
        }
        else
        {
            theString = string;
        }

        super.insertString( fb, pos, theString, as );
    }

    /**
     * Replaces the text at offset with length length, with the passed in text.
     */
    @Override
    public void replace( DocumentFilter.FilterBypass fb, int offset, int length, String string, AttributeSet as )
        throws BadLocationException
    {
        String theString;

        if ( toUpperCase )
        {
            // Uses the same conversion as insertString, so the insert and replace paths treat text
            // alike.
            theString = string.toUpperCase();
        }
        else
        {
            theString = string;
        }

        super.replace( fb, offset, length, theString, as );
    }


    /**
     * Return true if all the characters in the string are allowed.
     *
     * @param str the string that is being checked.
     */
    protected boolean isValidInput( String str )
    {
        boolean allowed = true;
        int strlen = str.length();
        int i = 0;

        // An empty string counts as allowed.
        if ( strlen > 0 )
        {
            do
            {
                // Character.isLetter accepts letters from any script, not only A to Z.
                if ( !Character.isLetter( str.charAt( i ) ) )
                {
                    // With allowedCharacters null, only letters pass. Otherwise a non-letter passes
                    // only if it appears in allowedCharacters; with "-'", "O'Neil" passes and "A1"
                    // fails at '1'.
                    if ( allowedCharacters == null )
                    {
                        allowed = false;
                    }
                    else
                    {
                        allowed = allowedCharacters.indexOf( str.charAt( i ) ) != -1;
                    }
                }

                i++;
            } while ( allowed && ( i < strlen ) );
        }

        return allowed;
    }
}
