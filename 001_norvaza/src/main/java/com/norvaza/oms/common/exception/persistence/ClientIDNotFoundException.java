package com.norvaza.oms.common.exception.persistence;

public class ClientIDNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public ClientIDNotFoundException() {
		super();
	}

	public ClientIDNotFoundException(String message) {
		super(message);
	}
}
