package com.norvaza.common.payarc;

import java.io.Serializable;
import java.util.Map;

public class PayarcCredentials implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, String> credentials;
	private Map terminals;

	public Map<String, String> getCredentials() {
		return credentials;
	}

	public Map getTerminals() {
		return terminals;
	}

	// TODO-HAND setCredentials args=['Map<String,String>', 'Map'] ctx={'void': 2} site=PayarcAccountSettingsPanel.java:151: credentials.setCredentials(credentialsValues);
	public Object setCredentials(Map<String,String> arg0) {
		throw new UnsupportedOperationException();
	}

	public void setTerminals(Map terminals) {
		this.terminals = terminals;
	}
}
