/*
 * Restricts a text document to decimal input. Every insert or replace is checked against a set of
 * allowed characters, a single locale-specific monetary decimal separator, and optional maximum
 * counts of characters before and after the separator. A replace temporarily records how many
 * characters it removes, so the check counts the text as it will be once the selection is gone.
 */
package com.norvaza.oms.gui.common;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A document filter that allows a string document to be filtered such that decimal values can be entered.
 *
 */
public class DecimalDocumentFilter extends DocumentFilter
{
    protected char decimalSeparator;

    /**
     * An empty string turns all checking off; otherwise each typed character must appear in it.
     */
    protected String allowedChars;

    /**
     * A null maximum leaves that side of the separator unlimited.
     */
    protected Integer maxIntegerDigits;

    protected Integer maxDecimalDigits;

    /**
     * Non-zero only while a replace is being validated; it is reset in finally so that plain
     * inserts never see a stale value.
     */
    private int pendingRemoveLength;

    public DecimalDocumentFilter(String allowedValues, Locale locale, Integer maxIntegerDigits, Integer maxDecimalDigits)
    {
        this.allowedChars = allowedValues;

        this.decimalSeparator = new DecimalFormatSymbols(locale).getMonetaryDecimalSeparator();

        this.maxIntegerDigits = maxIntegerDigits;

        this.maxDecimalDigits = maxDecimalDigits;
    }

    @Override
    public void insertString(FilterBypass fb, int offset, String string,AttributeSet attr) throws BadLocationException
    {
        if (allowedChars != null && allowedChars.isEmpty())
        {
            super.insertString(fb, offset, string, attr);
        } else if (isValidEdit(string, fb, offset))
        {
            super.insertString(fb, offset, string, attr);
        }
    }

    @Override
    public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException
    {
        if (allowedChars != null && allowedChars.isEmpty())
        {
            super.replace(fb, offset, length, text, attrs);
        } else if (isValidReplace(text, fb, offset, length))
        {
            super.replace(fb, offset, length, text, attrs);
        }
    }

    private boolean isValidReplace(String text, FilterBypass fb, int offset, int length) throws BadLocationException
    {
        pendingRemoveLength = length;
        try
        {
            return isValidEdit(text, fb, offset);
        } finally
        {
            pendingRemoveLength = 0;
        }
    }

    protected boolean isValidEdit(String newValue, FilterBypass fb, int offset) throws BadLocationException
    {
        String currentText = fb.getDocument().getText(0, fb.getDocument().getEndPosition().getOffset());
        // In "12.34", replacing "34" (offset 3, length 2) with "5" validates against "12.", which
        // counts one decimal place and not three.
        String formerValue = (currentText.substring(0, offset) + currentText.substring(offset + pendingRemoveLength)).trim();

        boolean validEdit = true;

        boolean beforeDecimal = true;

        // Counts come from the current text; in replace, the characters being replaced are
        // left out.
        int decimalCount = formerValue.indexOf(decimalSeparator) != -1 ? 1 : 0;

        int afterDecimalDigits = 0, numericDigits = 0;

        // The counts measure characters, not only digits, so any allowed sign also counts toward
        // the integer limit.
        if (formerValue.indexOf(decimalSeparator) == -1)
        {
            numericDigits = formerValue.length();
        } else
        {
            numericDigits = formerValue.substring(0, formerValue.indexOf(decimalSeparator)).length();

            afterDecimalDigits = formerValue.substring(formerValue.indexOf(decimalSeparator) + 1, formerValue.length()).length();

            // Typing exactly at the separator's position still counts as integer digits; only
            // offsets past it count as decimals.
            if (offset > (formerValue.indexOf(decimalSeparator)))
            {
                beforeDecimal = false; 
            }
        }

        for (int i = 0; validEdit && i < newValue.length(); i++)
        {
            if (newValue.charAt(i) == decimalSeparator)
            {
                decimalCount++;

                beforeDecimal = false;
            } else if (beforeDecimal)
            {
                numericDigits++;
            } else
            {
                afterDecimalDigits++;
            }

            // A second separator anywhere in the combined text rejects the whole edit.
            if ((newValue.length() > 0 && allowedChars.indexOf(newValue.charAt(i)) == -1) || decimalCount > 1)
            {
                validEdit = false;
            }
        }

        // With limits 5 and 2, typing "4" at the end of "12.3" makes 2 decimals and is accepted,
        // while a further "5" makes 3 and is rejected.
        boolean numericInRange = this.maxIntegerDigits == null || this.maxIntegerDigits >= numericDigits;

        boolean afterInRange = this.maxDecimalDigits == null || this.maxDecimalDigits >= afterDecimalDigits;

       return (validEdit && numericInRange && afterInRange);
    }
}
