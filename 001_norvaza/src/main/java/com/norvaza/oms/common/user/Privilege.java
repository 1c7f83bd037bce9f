package com.norvaza.oms.common.user;

import java.io.Serializable;

public class Privilege implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String privilegeDescription;
	private long privilegeId;
	private boolean restrictedAccess;

	public String getName() {
		return name;
	}

	public String getPrivilegeDescription() {
		return privilegeDescription;
	}

	public long getPrivilegeId() {
		return privilegeId;
	}

	public boolean getRestrictedAccess() {
		return restrictedAccess;
	}
}
