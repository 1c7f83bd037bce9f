package com.norvaza.oms.common.address;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;

public class Province extends GenericListItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private long countryId;

	public Province(long itemId, long countryId, String description, boolean active) {
		super(itemId, description, active);
		this.countryId = countryId;
	}

	public long getCountryId() {
		return countryId;
	}


}
