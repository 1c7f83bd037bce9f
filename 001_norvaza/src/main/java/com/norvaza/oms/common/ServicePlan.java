package com.norvaza.oms.common;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;
import org.apache.commons.lang3.SerializationUtils;

public class ServicePlan extends GenericListItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private int planLength;

	/**
	 * A deep copy, to edit without touching this one.
	 */
	public GenericListItem cloneListItem() {
		return (GenericListItem) SerializationUtils.clone(this);
	}

	public int getPlanLength() {
		return planLength;
	}

	public void setPlanLength(int planLength) {
		this.planLength = planLength;
	}
}
