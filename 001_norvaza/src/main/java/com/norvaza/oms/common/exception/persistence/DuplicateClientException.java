/*
 * Unchecked exception that carries the new client and the set of targeted client records it may
 * duplicate. Each is a plain field set and read through its own accessor, and stays null until its
 * setter is called.
 */
package com.norvaza.oms.common.exception.persistence;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.TargetedClientInformation;
import java.util.Set;

public class DuplicateClientException extends RuntimeException {

	private Client newClient;
	private Set<TargetedClientInformation> potentialDuplicates;

	public Client getNewClient() {
		return newClient;
	}

	public Set<TargetedClientInformation> getPotentialDuplicates() {
		return potentialDuplicates;
	}

	public void setNewClient(Client newClient) {
		this.newClient = newClient;
	}

	public void setPotentialDuplicates(Set<TargetedClientInformation> potentialDuplicates) {
		this.potentialDuplicates = potentialDuplicates;
	}
}
