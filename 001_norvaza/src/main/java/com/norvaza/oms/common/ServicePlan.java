package com.norvaza.oms.common;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;

public class ServicePlan extends GenericListItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private int planLength;

	public int getPlanLength() {
		return planLength;
	}

	public void setPlanLength(int planLength) {
		this.planLength = planLength;
	}
}
