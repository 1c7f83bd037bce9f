/*
 * Drives a DecimalDocumentFilter through a PlainDocument by inserting text at the end, as
 * keystrokes arrive, and reading the result back. The expectations show that a sixth integer
 * digit, a third decimal digit, a second '.' and a letter are each refused, while the rest of the
 * input is kept.
 */
package com.norvaza.oms.gui.common;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import javax.swing.text.AbstractDocument;
import javax.swing.text.PlainDocument;

import org.junit.Test;

/** Amounts typed into money fields: digits and one separator, within the digit limits. */
public class DecimalDocumentFilterTest
{
    private static AbstractDocument field()
    {
        PlainDocument document = new PlainDocument();
        // Each call builds a new document, so the tests share no typed text.
        document.setDocumentFilter(new DecimalDocumentFilter("0123456789.", Locale.US, 5, 2));
        return document;
    }

    private static String type(AbstractDocument document, String... keys) throws Exception
    {
        for (String key : keys)
        {
            document.insertString(document.getLength(), key, null);
        }
        return document.getText(0, document.getLength());
    }

    @Test
    public void keepsAValidAmountAndRefusesWhatBreaksTheLimits() throws Exception
    {
        // The last key, a third decimal digit, is refused.
        assertEquals("123.45", type(field(), "1", "2", "3", ".", "4", "5", "6"));
        assertEquals("12.5", type(field(), "1", "2", ".", ".", "5", "x"));
        // An insert of six digits is refused whole, which leaves room for the following five.
        assertEquals("12345", type(field(), "123456", "12345"));
    }

    @Test
    public void replacesASelectedAmountWithAnother() throws Exception
    {
        AbstractDocument document = field();
        type(document, "12345", ".5");
        // The replace also passes the filter: all of "12345.5" gives way to "99.25".
        document.replace(0, document.getLength(), "99.25", null);
        assertEquals("99.25", document.getText(0, document.getLength()));
    }
}
