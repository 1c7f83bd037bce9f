package com.norvaza.oms.common.exception.persistence;

import java.util.List;

public class DeactivateRoleException extends RuntimeException {

	private List affectedUsers;

	public DeactivateRoleException() {
	}

	public DeactivateRoleException(String message) {
		super(message);
	}

	/**
	 * @param affectedUsers the active users who still hold the role
	 */
	public DeactivateRoleException(String message, List affectedUsers) {
		super(message);
		this.affectedUsers = affectedUsers;
	}

	public List getAffectedUsers() {
		return affectedUsers;
	}
}
