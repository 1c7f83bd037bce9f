package com.norvaza.oms.common.exception.persistence;

import java.util.List;

public class DeactivateRoleException extends Exception {

	private List affectedUsers;

	public List getAffectedUsers() {
		return affectedUsers;
	}
}
