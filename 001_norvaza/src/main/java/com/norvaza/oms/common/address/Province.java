/*
 * A province list item linked to a country by id and ordered by description ignoring case, with a
 * missing description counting as empty.
 */
package com.norvaza.oms.common.address;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;

public class Province extends GenericListItem implements Comparable<Province>, Serializable {

	private static final long serialVersionUID = 1L;

	private long countryId;

	public Province() {

	}


	/**
	 * Hands id, description and active flag to the GenericListItem base and keeps countryId here;
	 * the no-argument constructor leaves countryId at 0.
	 */
	public Province(long itemId, long countryId, String description, boolean active) {
		super(itemId, description, active);
		this.countryId = countryId;
	}

	public long getCountryId() {
		return countryId;
	}

	/** The lists (AddressPanel) sort them by description, as the other place lists do. */
	public int compareTo(Province other) {
		String a = getDescription() != null ? getDescription() : "";
		String b = other.getDescription() != null ? other.getDescription() : "";
		return a.compareToIgnoreCase(b);
	}
}
