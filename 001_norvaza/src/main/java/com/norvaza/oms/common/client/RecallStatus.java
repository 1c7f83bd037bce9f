package com.norvaza.oms.common.client;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;
import org.apache.commons.lang3.SerializationUtils;

public class RecallStatus extends GenericListItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean defaultStatus;

	/**
	 * A deep copy, to edit without touching this one.
	 */
	public GenericListItem cloneListItem() {
		return (GenericListItem) SerializationUtils.clone(this);
	}

	public boolean isDefaultStatus() {
		return defaultStatus;
	}

	public void setDefaultStatus(boolean defaultStatus) {
		this.defaultStatus = defaultStatus;
	}
}
