package com.norvaza.oms.common.user;

import java.io.Serializable;

public class LoggedOnUsersSet implements Serializable {

	private static final long serialVersionUID = 1L;

	private Object data;

	public Object getData() {
		return data;
	}
}
