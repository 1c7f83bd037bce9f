/*
 * A serializable holder of two maps: credentials as string pairs, and terminals as an untyped map.
 * Each map is set and read whole; the getters return the same map objects the setters received.
 */
package com.norvaza.common.payarc;

import java.io.Serializable;
import java.util.Map;

public class PayarcCredentials implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String,String> credentials;
	private Map terminals;

	public Map<String,String> getCredentials() {
		return credentials;
	}

	public Map getTerminals() {
		return terminals;
	}

	public void setCredentials(Map<String,String> credentials) {
		this.credentials = credentials;
	}

	public void setTerminals(Map terminals) {
		this.terminals = terminals;
	}
}
