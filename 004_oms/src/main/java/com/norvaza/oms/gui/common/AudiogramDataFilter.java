/*
 * Limits what can be typed or pasted into an audiogram text field. Each insert or replace first
 * checks that the resulting length fits maxSize, where 0 means no limit, then passes the text
 * through allowed before handing it to the bypass. Rejected edits are dropped silently, with no
 * exception.
 */
package com.norvaza.oms.gui.common;

import java.util.ResourceBundle;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A document filter for validation user inputted audiogram data.
 */
public class AudiogramDataFilter extends DocumentFilter
{

    private ResourceBundle _guiLabels;

    private int maxSize;

    public AudiogramDataFilter(ResourceBundle guiLabels, int maxSize)
    {
        _guiLabels = guiLabels;
        this.maxSize = maxSize;
    }

    public void insertString(FilterBypass filterByPass, int offset, String text, AttributeSet attributeSet) throws BadLocationException
    {
        int docSize = filterByPass.getDocument().getLength() + text.length();
        // Example: with maxSize 3 and a document holding "12", inserting "5" gives 3 and proceeds,
        // while inserting into "120" gives 4 and is dropped.
        if (maxSize == 0 || maxSize >= docSize)
            insertString(text, filterByPass, offset, attributeSet);
    }

    private void insertString(String text, FilterBypass filterByPass, int offset, AttributeSet attributeSet) throws BadLocationException
    {
        if (allowed(text))
            super.insertString(filterByPass, offset, text, attributeSet);
    }

    public void replace(FilterBypass filterByPass, int offset, int length, String text, AttributeSet attr) throws BadLocationException
    {
        // The replaced span is subtracted, so overwriting a selected "120" with "5" in a maxSize 3
        // field counts as 3 - 3 + 1 = 1.
        int docSize = filterByPass.getDocument().getLength() - length + text.length();
        if (maxSize == 0 || maxSize >= docSize)
            replaceString(text, filterByPass, offset, length, attr);
    }

    private void replaceString(String text, FilterBypass filterByPass, int offset, int length, AttributeSet attr) throws BadLocationException
    {
        // Empty text is a pure deletion and skips the content check.
        if (!hasLength(text) || allowed(text))
            super.replace(filterByPass, offset, length, text, attr);
    }

    /**
     * Both patterns must match the whole string, so only single-character text can pass. A lone
     * non-digit such as "a" leaves allow false, while "-" becomes "0" and is accepted as a digit.
     * For one-character text each loop body runs once.
     */
    private boolean allowed(String text)
    {
        int counter = 0;
        boolean allow = false;

        // replace the dash by a 0 for further checks
        if (text.startsWith("-"))
            text = text.replace('-', '0');

        // non digit
        if (text.matches("\\D"))
        {
            do
            {
                if (!hasLength(text))
                    allow = true;

                counter++;
            }
            while (allow && counter < text.length());

        }
        // digit
        else if (text.matches("\\d"))
        {
            do
            {
                // allow values up to 120 and down to -10
                if (!hasLength(text) || (Integer.parseInt(text) >= -10 && Integer.parseInt(text) <= 120))
                    allow = true;

                counter++;
            }
            while (allow && counter < text.length());

        }

        return allow;
    }

    private boolean hasLength(String str)
    {
        if (str == null || str.length() <= 0)
            return false;

        return true;
    }

    public int getMaxSize()
    {
        return maxSize;
    }

}
