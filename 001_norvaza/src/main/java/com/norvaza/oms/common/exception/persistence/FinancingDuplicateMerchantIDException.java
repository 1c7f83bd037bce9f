/*
 * Unchecked exception carrying only an optional message; neither constructor takes a cause, and
 * callers need not declare it.
 */
package com.norvaza.oms.common.exception.persistence;

public class FinancingDuplicateMerchantIDException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public FinancingDuplicateMerchantIDException() {
		super();
	}

	public FinancingDuplicateMerchantIDException(String message) {
		super(message);
	}
}
