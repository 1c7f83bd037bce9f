/*
 * Represents a branch as a list item with a company name; its constructor passes the id,
 * description and active flag to GenericListItem.
 */
package com.norvaza.oms.common.client;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;

public class Branch extends GenericListItem implements Comparable<Branch>, Serializable {

	private static final long serialVersionUID = 1L;

	private long branchId;
	private String companyName;

	public Branch() {
	}

	public Branch(long itemId, String description, boolean active) {
		super(itemId, description, active);
	}

	public long getBranchId() {
		return branchId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	/** Orders by name, ignoring case, as the lists of it show it. */
	public int compareTo(Branch other) {
		// Delegates to the inherited compareDescription, so the order of branches follows whatever
		// that method does.
		return compareDescription(other);
	}
}
