package com.norvaza.oms.common.exception.persistence;

import java.io.Serializable;
import java.util.List;

public class DeactivateRoleException implements Serializable {

	private static final long serialVersionUID = 1L;

	private List affectedUsers;

	public List getAffectedUsers() {
		return affectedUsers;
	}
}
