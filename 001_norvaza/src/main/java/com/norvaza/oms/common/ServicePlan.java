/*
 * List item carrying a plan length, ordered by its description without regard to case.
 */
package com.norvaza.oms.common;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;

public class ServicePlan extends GenericListItem implements Comparable<ServicePlan>, Serializable {

	private static final long serialVersionUID = 1L;

	private int planLength;

	public int getPlanLength() {
		return planLength;
	}

	public void setPlanLength(int planLength) {
		this.planLength = planLength;
	}

	/** Orders by description, ignoring case; no description sorts first. */
	public int compareTo(ServicePlan other) {
		String a = getDescription();
		String b = other.getDescription();
		if (a == null || b == null) {
			// One null sorts below any text and two nulls are equal, e.g. null against "Gold"
			// gives -1.
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		return a.compareToIgnoreCase(b);
	}
}
