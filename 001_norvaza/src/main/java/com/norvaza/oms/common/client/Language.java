/*
 * A language list item that carries its Locale. Lists sort by description, ignoring case.
 */
package com.norvaza.oms.common.client;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;
import java.util.Locale;

public class Language extends GenericListItem implements Comparable<Language>, Serializable {

	private static final long serialVersionUID = 1L;

	private Locale locale;

	public Language(long itemId, String description, boolean active, Locale locale) {
		super(itemId, description, active);
		this.locale = locale;
	}

	/** Languages sort by name. */
	public int compareTo(Language other) {
		// String.valueOf turns a null description into the text "null", so that entry sorts among
		// the n's rather than first.
		return String.valueOf(getDescription()).compareToIgnoreCase(String.valueOf(other.getDescription()));
	}


}
