/*
 * Document filter that lets an insert or replace through only when the resulting length stays
 * within maxLength and every new character appears in allowedCharacters; a rejected edit is
 * dropped whole rather than trimmed.
 */
package com.norvaza.oms.gui.common;

import java.awt.KeyboardFocusManager;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class TextInputFilter extends DocumentFilter
{
    private static KeyboardFocusManager focusManager;
    /**
     * Zero means no length limit.
     */
    private int maxLength;
    /**
     * Null means any character is allowed.
     */
    protected String allowedCharacters;

    public TextInputFilter(final int maxLength)
    {
        this.maxLength = maxLength;
        focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
    }
    
    public TextInputFilter(final int maxLength, String allowedCharacters)
    {
        this(maxLength);
        this.allowedCharacters = allowedCharacters;
    }

    @Override
    public void insertString(DocumentFilter.FilterBypass fb, int offs, String str,
                             AttributeSet attr)
        throws BadLocationException
    {
        // Example: with maxLength 5 and abc in the document, inserting de gives 5 and is kept,
        // while def gives 6 and is ignored.
        int newLength = fb.getDocument().getLength() + str.length();
        // An empty set of allowed characters accepts any input, ignoring the max length.
        if (allowedCharacters != null && allowedCharacters.isEmpty()) {
            super.insertString(fb, offs, str, attr);
        } else if ((maxLength == 0 || newLength <= maxLength) && isValidInput(str)){
            super.insertString(fb, offs, str, attr);
        }
    }

    @Override
    public void replace(DocumentFilter.FilterBypass fb, int offs, int length, String str,
                        AttributeSet attr)
        throws BadLocationException
    {
        // A null replacement is treated as a pure deletion.
        if (str == null) {
            str = "";
        }
        // The removed length is subtracted first: replacing 1 of 3 characters with xy gives 3 - 1
        // + 2 = 4.
        int newLength = fb.getDocument().getLength() - length + str.length();
        // An empty set of allowed characters accepts any input, ignoring the max length.
        if (allowedCharacters != null && allowedCharacters.isEmpty()) {
            super.replace(fb, offs, length, str, attr);
        } else if ((maxLength == 0 || newLength <= maxLength) && isValidInput(str)){
            super.replace(fb, offs, length, str, attr);
        }
    }
    
    protected boolean isValidInput(String str)
    {
        boolean validInput = true;
        int strLen = str.length();

        // Each character must occur in allowedCharacters; the do-while stops at the first miss,
        // and an empty string passes because the length check skips charAt.
        if (allowedCharacters != null) {
            int j = 0;
            do {
                if (str != null && str.length() > 0 && allowedCharacters.indexOf(str.charAt(j)) == -1)  {
                    validInput = false;
                }
            } while (validInput && ++j < strLen);
        }
        return validInput;
    }

    public int getMaxLength() {
        return maxLength;
    }
}
