package com.norvaza.oms.common.exception.luc;


public class ReconciliationInvalidException extends Exception {

	private Object dsr;

	public Object getDsr() {
		return dsr;
	}
}
