/*
 * A salutation as a plain list item with no fields of its own. Both constructors only hand off to
 * GenericListItem.
 */
package com.norvaza.oms.common.client;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;

public class Salutation extends GenericListItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public Salutation() {
	}

	public Salutation(long itemId, String description, boolean active) {
		super(itemId, description, active);
	}


}
