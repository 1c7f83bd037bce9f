/*
 * Gathers the parts of one client's summary into one serializable object for transfer: the client,
 * a second targeted client record, audiology status, recall, aids, groupings, type groupings,
 * ALDs, scheduling events and whether a draft is on file. Each accessor reads or writes one field
 * directly, with no copying and no checks. The lists a caller sets are therefore the same lists
 * that later callers read and change.
 */
package com.norvaza.oms.common.client;

import com.norvaza.oms.common.marketing.ClientGroupingClient;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClientSummaryInformation implements Serializable {

	private static final long serialVersionUID = 1L;

	private ClientAudiologyStatus clientAudiologyStatus;
	private ClientRecallInformation clientRecall;
	private Client client;
	/**
	 * Elements are untyped Object, so readers must cast each entry. Because the field is declared
	 * as ArrayList, the setter accepts only an ArrayList, not any List.
	 */
	private ArrayList<Object> clientALDs;
	private List<ClientAid> clientAids;
	private List<ClientGroupingClient> clientGroups;
	private List<ClientTypeGroupingClient> clientTypeGroupings;
	/**
	 * Stays false until setDraftOnFile is called, including on a freshly built summary.
	 */
	private boolean draftOnFile;
	private ArrayList<Object> schedulingEvents;
	private Client targetedClientInformation;

	public Client getClient() {
		return client;
	}

	public ArrayList<Object> getClientALDs() {
		return clientALDs;
	}

	public List<ClientAid> getClientAids() {
		return clientAids;
	}

	public ClientAudiologyStatus getClientAudiologyStatus() {
		return clientAudiologyStatus;
	}

	public List<ClientGroupingClient> getClientGroups() {
		return clientGroups;
	}

	public ClientRecallInformation getClientRecall() {
		return clientRecall;
	}

	public List<ClientTypeGroupingClient> getClientTypeGroupings() {
		return clientTypeGroupings;
	}

	public ArrayList<Object> getSchedulingEvents() {
		return schedulingEvents;
	}

	public Client getTargetedClientInformation() {
		return targetedClientInformation;
	}

	public boolean isDraftOnFile() {
		return draftOnFile;
	}

	public void setClient(Client client) {
		this.client = client;
	}

	public void setClientALDs(ArrayList<Object> clientALDs) {
		this.clientALDs = clientALDs;
	}

	/**
	 * Stores the caller's list as given; passing null makes getClientAids return null.
	 */
	public void setClientAids(List<ClientAid> clientAids) {
		this.clientAids = clientAids;
	}

	public void setClientGroups(List<ClientGroupingClient> clientGroups) {
		this.clientGroups = clientGroups;
	}

	public void setClientTypeGroupings(List<ClientTypeGroupingClient> clientTypeGroupings) {
		this.clientTypeGroupings = clientTypeGroupings;
	}

	public void setDraftOnFile(boolean draftOnFile) {
		this.draftOnFile = draftOnFile;
	}

	public void setSchedulingEvents(ArrayList<Object> schedulingEvents) {
		this.schedulingEvents = schedulingEvents;
	}

	public void setTargetedClientInformation(Client targetedClientInformation) {
		this.targetedClientInformation = targetedClientInformation;
	}
}
