/*
 * A role bundles a set of privileges and reports with active and super-user flags.
 * User.hasPrivilege counts a role's privileges only while the role is active. User.isSuperUser
 * looks only at the super-user flag and ignores whether the role is active.
 */
package com.norvaza.oms.common.user;

import com.norvaza.oms.common.reporting.Report;
import java.io.Serializable;
import java.util.Set;
import org.apache.commons.lang3.SerializationUtils;

public class Role implements Comparable<Role>, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The constructor does not set this, so it stays false until setSuperUserRole is called.
	 */
	private boolean superUserRole;

	private long roleId;
	private String name;
	private boolean active;
	private Set<Privilege> privileges;
	private Set<Report> reports;

	/** Creates an empty one, filled in through its setters. */
	public Role() {
	}

	public Role(long roleId, String name, boolean active, Set<Privilege> privileges, Set<Report> reports) {
		this.roleId = roleId;
		this.name = name;
		this.active = active;
		this.privileges = privileges;
		// The given sets are stored themselves, not copied, so later changes to them show in the
		// role.
		this.reports = reports;
	}

	public String toString() {
		return name;
	}

	/** Roles sort by name. */
	public int compareTo(Role other) {
		// String.valueOf turns a null name into "null", so a nameless role sorts as if it were
		// named "null" rather than first.
		return String.valueOf(name).compareToIgnoreCase(String.valueOf(other.name));
	}

	/**
	 * A deep copy, to edit without touching this one.
	 */
	public Role cloneRole() throws CloneNotSupportedException {
		// SerializationUtils.clone serializes and then deserializes the whole object graph, so the
		// privilege and report sets are copied too. It fails with a SerializationException if
		// anything it reaches cannot be serialized.
		return SerializationUtils.clone(this);
	}

	public String getName() {
		return name;
	}

	public Set<Privilege> getPrivileges() {
		return privileges;
	}

	public Set<Report> getReports() {
		return reports;
	}

	public long getRoleId() {
		return roleId;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isSuperUserRole() {
		return superUserRole;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setSuperUserRole(boolean superUserRole) {
		this.superUserRole = superUserRole;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrivileges(Set<Privilege> privileges) {
		this.privileges = privileges;
	}

	public void setReports(Set<Report> reports) {
		this.reports = reports;
	}

	public void setRoleId(long roleId) {
		this.roleId = roleId;
	}
}
