/*
 * Restricts what can be typed into a Swing text document to a set of allowed characters, at most
 * one monetary decimal separator, and optional limits on integer and decimal digits. Both
 * insertString and replace run the same check in allAllowed, which rebuilds the text as it stands
 * without the replaced span. It then counts the digits on each side of the separator and adds the
 * new characters to those counts, and the edit goes through only if every check passes.
 */
package com.norvaza.oms.gui.common;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class CurrencyDocumentFilter extends DocumentFilter {
  protected char currencySeparator;
  protected String allowedChars;
  protected Integer intMaxFieldLength;
  protected Integer decimalMaxFieldLength;
  
  public CurrencyDocumentFilter(String legalChars, Locale locale, Integer intMaxFieldLength, Integer decimalMaxFieldLength) {
    this.allowedChars = legalChars;
    // The separator comes from the locale, for example ',' for locales that write amounts with a
    // decimal comma, so the digit counting follows that character.
    currencySeparator = new DecimalFormatSymbols(locale).getMonetaryDecimalSeparator();
    this.intMaxFieldLength = intMaxFieldLength;
    this.decimalMaxFieldLength = decimalMaxFieldLength;
  }  

  public void insertString(DocumentFilter.FilterBypass fb, int offset, String str, AttributeSet attr)
          throws BadLocationException {
      // An empty allowed-character string turns the filter off, so any text is accepted without
      // length limits.
      if ((allowedChars != null) && (allowedChars.isEmpty() == true)) {
        super.insertString(fb, offset, str, attr);
      }
      else {
        if (allAllowed(str, fb, offset)) {
          super.insertString(fb, offset, str, attr);
        }
      } 
  }

  public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String str, AttributeSet attr)
      throws BadLocationException {
    if ((allowedChars != null) && (allowedChars.isEmpty() == true)) {
      super.replace(fb, offset, length, str, attr);
    }
    else {
      if (allAllowed(str, fb, offset, length)) {
        super.replace(fb, offset, length, str, attr);
      }
    }
  }
  
  protected boolean allAllowed(String newText, DocumentFilter.FilterBypass fb, int offset)
      throws BadLocationException {
    // An insert is checked as a replace of zero characters at the same offset.
    return allAllowed(newText, fb, offset, 0);
  }

  private boolean allAllowed(String newText, DocumentFilter.FilterBypass fb, int offset, int length)
      throws BadLocationException {
    // Lengths are counted from the trimmed document text as it stands before this edit, less
    // any text that the edit replaces.
    String fullText = fb.getDocument().getText(0, fb.getDocument().getEndPosition().getOffset());
    // Cutting out the span being replaced means a selection that is typed over does not count
    // against the limits.
    String originalText = (fullText.substring(0, offset) + fullText.substring(offset + length)).trim();
    boolean allowed = true;
    boolean countingIntegers = true;
    // An existing separator already uses up the single one allowed, so typing a second separator
    // raises the count to 2 and is rejected.
    int decimals = (originalText.indexOf(currencySeparator) == -1) ? 0 : 1;
    int integerLength = 0;
    int decimalLength = 0;
    if (originalText.indexOf(currencySeparator) == -1) {
      integerLength = originalText.length();
    }
    else {
      integerLength = originalText.substring(0, originalText.indexOf(currencySeparator)).length();
      decimalLength = originalText.substring(originalText.indexOf(currencySeparator) + 1, originalText.length()).length();
      // Text inserted after the existing separator counts as decimal digits. For example, in
      // "123.4" with '.' as separator, an insert at offset 5 adds to the decimal count, and an
      // insert at offset 2 adds to the integer count.
      if (offset > originalText.indexOf(currencySeparator)) {
        countingIntegers = false;
      }
    }
    // A separator inside the new text switches the counting to decimals, so in "5.25" the 5 counts
    // as integer and 2, 5 as decimals.
    for (int i = 0; (allowed && (i < newText.length())); i++) {
      if (newText.charAt(i) == currencySeparator) {
        decimals++;
        countingIntegers = false;
      }
      else {
        if (countingIntegers) {
          integerLength++;
        }
        else {
          decimalLength++;
        }
      }
      // The loop stops at the first character outside the allowed set or at a second separator.
      if (((newText.length() > 0) && (allowedChars.indexOf(newText.charAt(i)) == -1)) || (decimals > 1)) {
        allowed = false;
      }
    }
    // A null limit means no limit. With a decimal limit of 2, adding "6" to "123.45" makes the
    // decimal count 3, so the edit is rejected.
    boolean validIntCount = (intMaxFieldLength == null) || (intMaxFieldLength >= integerLength);
    boolean validDecimalCount = (decimalMaxFieldLength == null) || (decimalMaxFieldLength >= decimalLength);
    return (allowed && validIntCount && validDecimalCount);
  }
}
