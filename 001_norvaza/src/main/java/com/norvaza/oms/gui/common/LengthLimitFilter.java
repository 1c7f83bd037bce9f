/*
 * Document filter that caps a text component's length and admits typed text one character at a
 * time. Both insertString and replace compute the length the edit would produce and silently drop
 * it if that exceeds maxLength, where zero means no cap. Edits within the cap must then pass
 * isValidInput, except that an empty replacement (a deletion) always passes.
 */
package com.norvaza.oms.gui.common;

import java.util.ResourceBundle;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class LengthLimitFilter extends DocumentFilter {
    private ResourceBundle labels;
    private int maxLength;
    
    public LengthLimitFilter(ResourceBundle labels, int maxLengthVal) {
        this.labels = labels;
        this.maxLength = maxLengthVal;
    }

    @Override
    public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException {
        // Example: a 3-character document with maxLength 4 accepts inserting "5" (3+1=4); a
        // further insert would make 5 and is discarded.
        int docLength = fb.getDocument().getLength() + string.length();
        if (0 ==  maxLength || docLength <= maxLength) {
            insertChecked(string, fb, offset, attr);
        }
    }
    
    private void insertChecked(String string, FilterBypass fb, int offset, AttributeSet attr) throws BadLocationException {
        if (isValidInput(string)) {
            super.insertString(fb, offset, string, attr);
        }
    }
    
    @Override
    public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
        // The replaced span is subtracted: replacing 2 of 4 characters with "7" gives 4-2+1=3.
        int docLength = fb.getDocument().getLength() - length + text.length();
        if ((0==  maxLength) || (docLength <= maxLength)) {
            replaceChecked(text, fb, offset, length, attrs);
        }
    }
    
    private void replaceChecked(String text, FilterBypass fb, int offset, int length, AttributeSet attrs) throws BadLocationException {
        if (text.isEmpty() || isValidInput(text)) {
            super.replace(fb, offset, length, text, attrs);
        }
    }
    
    /**
     * Accepts exactly one digit character. A lone '-' is first turned into '0' and so also passes.
     * Non-digit characters and any text longer than one character, such as a pasted "12", give
     * false.
     */
    private boolean isValidInput(String text) {
        boolean valid = false;
        
        if (text.startsWith("-")) {
            text = text.replace('-', '0');
        }
        
        if (text.matches("\\D")) {        // text is a single non-digit character
            int i = 0;
            do {
                valid = (!isNonEmpty(text));
                i++;
            } while (valid && (i < text.length()));
        } else if (text.matches("\\d")) { // text is a single digit character
            int i = 0;
            do {
                valid = ((!isNonEmpty(text) || ((Integer.parseInt(text) >= -10) && (Integer.parseInt(text) <= 120))));
                i++;
            } while (valid && (i < text.length()));
        }
        
        return valid;
    }
    
    private boolean isNonEmpty(String value) {
        return ((value != null) && (value.length() > 0));
    }
    
    public int getMaxLength() {
        return maxLength;
    }
}
