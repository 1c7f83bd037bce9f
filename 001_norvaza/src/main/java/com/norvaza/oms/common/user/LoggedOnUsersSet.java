/*
 * Wraps a set of users for serialization, and the setter stores the given set as it is, even null.
 */
package com.norvaza.oms.common.user;

import java.io.Serializable;
import java.util.Set;

public class LoggedOnUsersSet implements Serializable {

	private static final long serialVersionUID = 1L;

	private Set<User> data;

	public Set<User> getData() {
		return data;
	}

	public void setData(Set<User> data) {
		this.data = data;
	}
}
