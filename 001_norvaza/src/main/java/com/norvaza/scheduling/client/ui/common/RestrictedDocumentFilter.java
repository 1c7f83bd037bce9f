package com.norvaza.scheduling.client.ui.common;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Restricts the data allowed as input in a Swing document.
 */
public class RestrictedDocumentFilter extends DocumentFilter {

	/** Max document length. */
	private int maxLength;

	protected String allowedChars;

	private static java.awt.KeyboardFocusManager focusManager;

	/**
	 * Creates a new instance.
	 * 
	 * @param maxLength
	 *            the max length of the document, in characters
	 */
	public RestrictedDocumentFilter(int maxLength) {
		super();
		this.maxLength = maxLength;
		focusManager = java.awt.KeyboardFocusManager
				.getCurrentKeyboardFocusManager();
	}

	/**
	 * Creates a new instance.
	 * 
	 * @param maxLength
	 *            the max length of the document, in characters
	 * @param allowedChars
	 *            the only allowed characters
	 */
	public RestrictedDocumentFilter(int maxLength, String allowedChars) {
		this(maxLength);
		this.allowedChars = allowedChars;
	}

	@Override
	public void insertString(FilterBypass fb, int offset, String string,
			AttributeSet attr) throws BadLocationException {

		int totalLength = fb.getDocument().getLength() + string.length();

		// A maxLength of 0 means no limit. Otherwise an edit that would overflow is dropped whole,
		// not truncated. With maxLength 5 and 3 characters present, inserting "abc" gives 6 and
		// nothing is inserted.
		if ((maxLength == 0) || (totalLength <= maxLength)) {

			if (isAllowed(string)) {
				super.insertString(fb, offset, string, attr);
			}
		}
	}

	@Override
	public void replace(FilterBypass fb, int offset, int length, String text,
			AttributeSet attrs) throws BadLocationException {

		// The replaced span is subtracted first. Overwriting a 2-character selection with 2
		// characters in a full field therefore still passes.
		int totalLength = fb.getDocument().getLength() - length
				+ text.length();

		if ((maxLength == 0) || (totalLength <= this.maxLength)) {

			if (isAllowed(text)) {
				super.replace(fb, offset, length, text, attrs);
			}
		}
	}

	/**
	 * Check that this is an allowed character.
	 * 
	 * @param text
	 *            the text to check
	 * 
	 * @return true/false
	 */
	protected boolean isAllowed(String text) {

		boolean allowed = true;

		int length = text.length();

		// A null allowedChars or empty text always passes.
		if (allowedChars != null && length > 0) {
			// If the field has a defined set of allowed characters then
			// iterate through each character and check if it is allowable.
			int c = 0;

			// The loop stops at the first character not found in allowedChars.
			do {
				if (allowedChars.indexOf(text.charAt(c)) == -1) {
					allowed = false;
				}

				c++;
			} while (allowed && (c < length));
		}

		return allowed;
	}

	/**
	 * Get the max length of the document.
	 * 
	 * @return the max length of the document
	 */
	public int getMaxLength() {
		return maxLength;
	}
}
