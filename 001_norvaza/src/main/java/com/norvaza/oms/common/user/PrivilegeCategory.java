/*
 * Groups privileges under a generic list item whose only added behaviour is ordering by
 * description, so category lists sort alphabetically regardless of case.
 */
package com.norvaza.oms.common.user;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;

public class PrivilegeCategory extends GenericListItem implements Comparable<PrivilegeCategory>, Serializable {

	private static final long serialVersionUID = 1L;

	/** Orders by description, ignoring case; no description sorts first. */
	public int compareTo(PrivilegeCategory other) {
		String a = getDescription();
		String b = other.getDescription();
		if (a == null || b == null) {
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		// For example, "audit" sorts before "Billing" because case is ignored.
		return a.compareToIgnoreCase(b);
	}
}
