package com.norvaza.oms.common.exception.persistence;

import com.norvaza.oms.common.client.Client;
import java.util.Set;

public class DuplicateClientException extends Exception {

	private Client newClient;
	private Set potentialDuplicates;

	public Client getNewClient() {
		return newClient;
	}

	public Set getPotentialDuplicates() {
		return potentialDuplicates;
	}
}
