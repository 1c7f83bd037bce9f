package com.norvaza.oms.common.exception.persistence;

public class FinancingDuplicateMerchantIDException extends Exception {

	private static final long serialVersionUID = 1L;

	public FinancingDuplicateMerchantIDException() {
		super();
	}

	public FinancingDuplicateMerchantIDException(String message) {
		super(message);
	}
}
