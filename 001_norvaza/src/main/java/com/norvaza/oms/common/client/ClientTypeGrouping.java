package com.norvaza.oms.common.client;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;
import org.apache.commons.lang3.SerializationUtils;

public class ClientTypeGrouping extends GenericListItem implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A deep copy, to edit without touching this one.
	 */
	public GenericListItem cloneListItem() {
		return (GenericListItem) SerializationUtils.clone(this);
	}
}
