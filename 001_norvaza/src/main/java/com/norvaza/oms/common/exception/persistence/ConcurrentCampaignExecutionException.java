/*
 * Unchecked exception for a concurrent campaign execution; both constructors defer to
 * RuntimeException.
 */
package com.norvaza.oms.common.exception.persistence;

public class ConcurrentCampaignExecutionException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ConcurrentCampaignExecutionException() {
		super();
	}

	public ConcurrentCampaignExecutionException(String message) {
		super(message);
	}
}
