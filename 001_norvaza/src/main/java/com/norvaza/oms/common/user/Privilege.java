/*
 * A privilege with an id, a name, a restricted-access flag and a category. Equality and hashing
 * use only the id, while sorting uses the name. So two privileges with the same name but different
 * ids are distinct in a HashSet, yet they compare as 0.
 */
package com.norvaza.oms.common.user;

import java.io.Serializable;

public class Privilege implements Comparable<Privilege>, Serializable {

	private static final long serialVersionUID = 1L;

	private String privilegeDescription;

	private long privilegeId;
	private String name;
	private boolean restrictedAccess;
	private PrivilegeCategory privilegeCategory;

	public Privilege() {
	}

	public Privilege(long privilegeId, String name, boolean restrictedAccess, PrivilegeCategory privilegeCategory) {
		this.privilegeId = privilegeId;
		this.name = name;
		this.restrictedAccess = restrictedAccess;
		this.privilegeCategory = privilegeCategory;
	}

	public long getPrivilegeId() {
		return privilegeId;
	}

	/** For the XML mapping, which reads a user's privileges back through setters. */
	public void setPrivilegeId(long privilegeId) {
		this.privilegeId = privilegeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean getRestrictedAccess() {
		return restrictedAccess;
	}

	public PrivilegeCategory getPrivilegeCategory() {
		return privilegeCategory;
	}

	/** Privileges are the same privilege when their ids match. */
	public boolean equals(Object obj) {
		return obj instanceof Privilege && ((Privilege) obj).privilegeId == privilegeId;
	}

	public int hashCode() {
		// Folds the 64-bit id into an int by XORing its high and low halves, as Long.hashCode
		// does; for example, id 5 gives 5.
		return (int) (privilegeId ^ (privilegeId >>> 32));
	}

	public String getPrivilegeDescription() {
		return privilegeDescription;
	}

	/** Orders by name, ignoring case; no name sorts first. */
	public int compareTo(Privilege other) {
		String a = getName();
		String b = other.getName();
		if (a == null || b == null) {
			// For example, null against "Edit" gives -1, "Edit" against null gives 1, and two
			// nulls give 0.
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		return a.compareToIgnoreCase(b);
	}
}
