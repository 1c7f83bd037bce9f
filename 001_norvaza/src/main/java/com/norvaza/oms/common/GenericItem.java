package com.norvaza.oms.common;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;

public class GenericItem extends GenericListItem implements Comparable<GenericItem>, Serializable {

	private static final long serialVersionUID = 1L;

	/** Makes an empty item, as the server's XML mapping fills it. */
	public GenericItem() {
	}

	public GenericItem(long itemId, String description, boolean active) {
		super(itemId, description, active);
	}

	/** Items sort by description. */
	public int compareTo(GenericItem other) {
		return String.valueOf(getDescription()).compareToIgnoreCase(String.valueOf(other.getDescription()));
	}


}
