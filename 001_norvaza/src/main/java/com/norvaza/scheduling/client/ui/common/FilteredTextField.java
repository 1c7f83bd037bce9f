package com.norvaza.scheduling.client.ui.common;

import javax.swing.text.AbstractDocument;
import javax.swing.text.DocumentFilter;

/**
 * A text field that applies a document filter.
 */
public class FilteredTextField extends AutoAdvanceTextField {

	private DocumentFilter filter;

	/** Instantiate a new instance. */
	public FilteredTextField() {
		super();
	}

	/**
	 * Creates a new instance.
	 * 
	 * @param filter
	 *            document filter
	 */
	public FilteredTextField(RestrictedDocumentFilter filter) {
		// The filter's max length doubles as the auto-advance length, so focus moves on once the
		// field is full. A max length of 0 (no limit) never matches a caret position of -1, so
		// focus never advances.
		super(filter.getMaxLength());
		this.filter = filter;
		((AbstractDocument) this.getDocument()).setDocumentFilter(filter);
	}

	/**
	 * Get the document filter.
	 * 
	 * @return document filter
	 */
	public DocumentFilter getFilter() {
		return filter;
	}

	/**
	 * Set the document filter.
	 * 
	 * @param filter
	 *            document filter
	 */
	public void setFilter(DocumentFilter filter) {
		this.filter = filter;
		((AbstractDocument) this.getDocument()).setDocumentFilter(filter);
	}

}
