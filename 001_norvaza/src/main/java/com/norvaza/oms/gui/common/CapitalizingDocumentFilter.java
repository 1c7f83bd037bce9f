/*
 * Upper-cases the first character of text inserted or pasted at the start of the document or
 * directly after a space, then hands the result to the InputValidatingFilter superclass, which
 * applies the length, character-set and all-upper settings passed through these constructors. Both
 * insertString and replace look at the single character before the offset to decide, and both skip
 * capitalizing when the allowed-character set is an empty string.
 */
package com.norvaza.oms.gui.common;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Input filter that capitalizes text inserted at the start or after a space.
 */

public class CapitalizingDocumentFilter extends InputValidatingFilter {
    public CapitalizingDocumentFilter() {
        this(0);
    }

    public CapitalizingDocumentFilter(int maxLength) {
        this(maxLength, null);
    }

    public CapitalizingDocumentFilter(int maxLength, String allowedChars) {
        super(maxLength, allowedChars, false);
    }

    public CapitalizingDocumentFilter(int maxLength, String allowedChars, boolean makeAllUpper) {
        super(maxLength, allowedChars, makeAllUpper);
    }

    /**
     * Upper-cases only the first character and appends the rest unchanged, so "smith" becomes
     * "Smith"; null returns null, and the input needs at least one character for the first
     * substring.
     */
    protected String capitalizeFirst(String s) {
        String result = null;

        if (s != null)
        {
            result = s.substring(0, 1).toUpperCase();
            if (s.length() > 1)
                result += s.substring(1);
        }

        return result;
    }

    public void insertString(DocumentFilter.FilterBypass fb, int offset,
                     String string,
                     AttributeSet attr) throws BadLocationException {
        String result = string;

        // An empty, non-null allowed set falls through this empty statement and passes the text on
        // as given.
        if (allowedCharacters != null && allowedCharacters.isEmpty()) ;
        else if (offset == 0)
        {
            result = capitalizeFirst(string);
        }
        else if (fb.getDocument().getText(offset - 1, 1).equalsIgnoreCase(" "))
            result = capitalizeFirst(string);
        else
        {
            String txt = fb.getDocument().getText(offset - 1, 1);

            System.out.println("Previous char is: " + txt);

            result = string;
        }

        super.insertString(fb, offset, result, attr);
    }

    public void replace(DocumentFilter.FilterBypass fb, int offset, int length,
                   String text,
                   AttributeSet attrs)
        throws BadLocationException {
        String result = text;

        if (allowedCharacters != null && allowedCharacters.isEmpty()) ;
        else if (offset == 0)
        {
            // Only non-empty replacement text is capitalized here.
            if (result.length() > 0)
                result = capitalizeFirst(text);
        }
        else if (fb.getDocument().getText(offset - 1, 1).equalsIgnoreCase(" "))
        {
            if (text != null && text.length() > 0)
                result = capitalizeFirst(text);
        }
        else
            result = text;

        super.replace(fb, offset, length, result, attrs);
    }
}
