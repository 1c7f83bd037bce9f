package com.norvaza.oms.gui.common;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * InputValidatingFilter is a DocumentFilter for use in situations where the only allowed input consists of either letters or letters and other values defined in a parameter list.
 * Optionally the inserted text is converted to upper case.
 */

public class InputValidatingFilter extends TextInputFilter {
    
    private boolean upperCase;
    
    public InputValidatingFilter() {
        this(0);
    }
    
    public InputValidatingFilter(int maxFieldLength) {
        super(maxFieldLength);
        
        upperCase = false;
    }
    
    public InputValidatingFilter(int maxFieldLength, String searchChars, boolean makeUpper){
        super(maxFieldLength, searchChars);
        
        upperCase = makeUpper;
    }
    
    @Override
    public void insertString(DocumentFilter.FilterBypass fb, int offset, String str, AttributeSet attr) throws BadLocationException {
        // Converts before the superclass checks the text, so the check sees upper-case text.
        // toUpperCase uses the default locale.
        String newval = (upperCase) ? str.toUpperCase() : str;
        super.insertString(fb, offset, newval, attr);
    }
    
    @Override
    public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String text, AttributeSet attr) throws BadLocationException {
        String newval = (upperCase && text != null) ? text.toUpperCase() : text;
        super.replace(fb, offset, length, newval, attr);
    }
    
    @Override
    protected boolean isValidInput(String value) {
        // An empty string is valid.
        boolean isValid = true;
        int len = value.length();
        if (len > 0) {
            int i = 0;
            // Every character must be a letter or appear in allowedCharacters; a null list allows
            // letters only. With "-'" allowed, "O'NEIL" passes and "A1" fails. Checking stops at
            // the first invalid character.
            do {
                if (!Character.isLetter(value.charAt(i))) {
                    if (allowedCharacters == null)
                        isValid = false;
                    else
                        isValid = (allowedCharacters.indexOf(value.charAt(i)) != -1);
                }
                i += 1;
            } while (isValid && i < len);
        }
        return isValid;
    }
}
