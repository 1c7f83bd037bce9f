package com.norvaza.oms.common.exception.luc;

import java.io.Serializable;

public class ReconciliationInvalidException implements Serializable {

	private static final long serialVersionUID = 1L;

	private Object dsr;

	public Object getDsr() {
		return dsr;
	}
}
