package com.norvaza.oms.common.client;

import java.io.Serializable;
import java.util.List;

public class ClientSummaryInformation implements Serializable {

	private static final long serialVersionUID = 1L;

	private List clientALDs;
	private List clientAids;
	private ClientAudiologyStatus clientAudiologyStatus;
	private List clientGroups;
	private ClientRecallInformation clientRecall;
	private List clientTypeGroupings;
	private List schedulingEvents;
	private TargetedClientInformation targetedClientInformation;
	private boolean draftOnFile;
	private Client client;

	public Client getClient() {
		return client;
	}

	public List getClientALDs() {
		return clientALDs;
	}

	public List getClientAids() {
		return clientAids;
	}

	public ClientAudiologyStatus getClientAudiologyStatus() {
		return clientAudiologyStatus;
	}

	public List getClientGroups() {
		return clientGroups;
	}

	public ClientRecallInformation getClientRecall() {
		return clientRecall;
	}

	public List getClientTypeGroupings() {
		return clientTypeGroupings;
	}

	public List getSchedulingEvents() {
		return schedulingEvents;
	}

	public TargetedClientInformation getTargetedClientInformation() {
		return targetedClientInformation;
	}

	public boolean isDraftOnFile() {
		return draftOnFile;
	}

	public void setClient(Client client) {
		this.client = client;
	}
}
