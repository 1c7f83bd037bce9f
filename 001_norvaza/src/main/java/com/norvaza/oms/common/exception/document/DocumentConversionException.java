/*
 * Checked exception for a failed document conversion; callers must catch or declare it.
 */
package com.norvaza.oms.common.exception.document;

public class DocumentConversionException extends Exception {

	private static final long serialVersionUID = 1L;

	public DocumentConversionException() {
		super();
	}

	public DocumentConversionException(String message) {
		super(message);
	}
}
