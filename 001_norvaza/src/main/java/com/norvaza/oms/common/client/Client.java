/*
 * Extends the targeted client information with the rest of a client's record: event defaults,
 * insurance policies, audiology history, group memberships and e-mail status. It also acts as a
 * CreditReceiver of type 0 and names itself "surname, given name". The lookups walk the policy and
 * membership collections one by one and return null or an empty set when nothing matches. There
 * are two ways to copy a client: the copy constructor shares this class's lists and sets with its
 * source, while cloneClient makes a fully separate serialized copy.
 */
package com.norvaza.oms.common.client;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.marketing.ClientGroup;
import com.norvaza.oms.common.marketing.ClientGroupingClient;
import java.io.Serializable;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import org.apache.commons.lang3.SerializationUtils;

public class Client extends TargetedClientInformation implements CreditReceiver, Serializable {

	private static final long serialVersionUID = 1L;

	private String defaultEventNotes;
	private String defaultEventSummary;
	private Date invalidEmailTime;
	private Long physicianIdListedOnClaims;
	private List<ClientAudiologyStatus> audiologyHistory;
	/**
	 * A raw Set. The setter takes any set, while the getter hands it back unchecked as
	 * Set<ClientTypeGroupingClient>, so a wrong element type fails with ClassCastException only
	 * when it is read.
	 */
	private Set clientTypeGroups;
	private boolean doNotRequestOnlineReview;
	private List<InsurancePolicy> insurancePolicies;
	private long modifierId;
	private Long salesInvoiceTemplateId;
	/** 1 valid until marked otherwise (0 is no status the file knows: it shows the invalid e-mail alert). */
	private int validEmail = 1;

	/** A client receives credits as a party of type 0. */
	public int getType() {
		return 0;
	}

	/** The client's name as "surname, given name". */
	public String getName() {
		// Null parts become empty, and without a given name only the surname is returned. Example:
		// "Lee" and "Ann" give "Lee, Ann"; "Lee" and "" give "Lee".
		String surname = getSurname() != null ? getSurname() : "";
		String givenName = getGivenName() != null ? getGivenName() : "";
		return givenName.isEmpty() ? surname : surname + ", " + givenName;
	}

	/** The client's policy with the insurer, or null. */
	public InsurancePolicy getInsurancePolicy(InsurerID insurerId) {
		if (getInsurancePolicies() != null && insurerId != null) {
			for (Object o : getInsurancePolicies()) {
				InsurancePolicy policy = (InsurancePolicy) o;
				// Policies are matched by the insurer's item id and the first match wins. A policy
				// with no insurer is skipped, and a null insurerId always gives null.
				if (policy.getInsurerID() != null && policy.getInsurerID().getItemId() == insurerId.getItemId()) {
					return policy;
				}
			}
		}
		return null;
	}

	/** The client groups the client is in. */
	public Set<ClientGroup> getClientGroups(GlobalSettings settings) {
		Set<ClientGroup> groups = new LinkedHashSet<ClientGroup>();
		if (getClientGroupingClients() != null) {
			for (Object o : getClientGroupingClients()) {
				// Each membership's group id is looked up in the settings, and ids the settings
				// don't know are dropped. The LinkedHashSet keeps the membership order. settings
				// is only dereferenced when there is at least one membership.
				ClientGroup group = settings.getClientGroup(((ClientGroupingClient) o).getGroupId());
				if (group != null) {
					groups.add(group);
				}
			}
		}
		return groups;
	}

	/** The client's membership of the group, or null. */
	public ClientGroupingClient getClientGroupingClient(long groupId) {
		if (getClientGroupingClients() != null) {
			for (Object o : getClientGroupingClients()) {
				// Returns the first membership with that group id.
				if (((ClientGroupingClient) o).getGroupId() == groupId) {
					return (ClientGroupingClient) o;
				}
			}
		}
		return null;
	}

	/** The client's full name: given name and surname. */
	public String getFullName() {
		return getEmailRecipientName();
	}

	public Client() {
	}

	/**
	 * A copy of the given client; none gives a new, empty client (a form read into a new client).
	 */
	public Client(TargetedClientInformation other) {
		// The null test sits inside the super call because that call must be the constructor's
		// first statement.
		super(other == null ? new TargetedClientInformation() : other);
		// Only a Client source copies these fields; any other TargetedClientInformation leaves
		// them at their defaults, with validEmail 1. Lists and sets are assigned, not copied, so
		// both clients share them.
		if (other instanceof Client) {
			Client o = (Client) other;
			this.defaultEventNotes = o.defaultEventNotes;
			this.defaultEventSummary = o.defaultEventSummary;
			this.invalidEmailTime = o.invalidEmailTime;
			this.physicianIdListedOnClaims = o.physicianIdListedOnClaims;
			this.audiologyHistory = o.audiologyHistory;
			this.clientTypeGroups = o.clientTypeGroups;
			this.doNotRequestOnlineReview = o.doNotRequestOnlineReview;
			this.insurancePolicies = o.insurancePolicies;
			this.modifierId = o.modifierId;
			this.salesInvoiceTemplateId = o.salesInvoiceTemplateId;
			this.validEmail = o.validEmail;
		}
	}

	/**
	 * A deep copy, to edit without touching this one.
	 */
	public Client cloneClient() throws CloneNotSupportedException {
		// Serializes this client and reads it back, so every object reachable from it must be
		// Serializable; lang3 reports a failure as an unchecked SerializationException.
		return SerializationUtils.clone(this);
	}

	public List<ClientAudiologyStatus> getAudiologyHistory() {
		return audiologyHistory;
	}

	public Set<ClientTypeGroupingClient> getClientTypeGroups() {
		return clientTypeGroups;
	}

	public String getDefaultEventNotes() {
		return defaultEventNotes;
	}

	public String getDefaultEventSummary() {
		return defaultEventSummary;
	}

	public List<InsurancePolicy> getInsurancePolicies() {
		return insurancePolicies;
	}

	public Date getInvalidEmailTime() {
		return invalidEmailTime;
	}

	public long getModifierId() {
		return modifierId;
	}

	public Long getPhysicianIdListedOnClaims() {
		return physicianIdListedOnClaims;
	}

	public Long getSalesInvoiceTemplateId() {
		return salesInvoiceTemplateId;
	}

	public boolean isDoNotRequestOnlineReview() {
		return doNotRequestOnlineReview;
	}

	public int isValidEmail() {
		return validEmail;
	}

	public void setAudiologyHistory(List<ClientAudiologyStatus> audiologyHistory) {
		this.audiologyHistory = audiologyHistory;
	}

	public void setClientTypeGroups(Set clientTypeGroups) {
		this.clientTypeGroups = clientTypeGroups;
	}

	public void setDoNotRequestOnlineReview(boolean doNotRequestOnlineReview) {
		this.doNotRequestOnlineReview = doNotRequestOnlineReview;
	}

	public void setInsurancePolicies(List<InsurancePolicy> insurancePolicies) {
		this.insurancePolicies = insurancePolicies;
	}

	public void setModifierId(long modifierId) {
		this.modifierId = modifierId;
	}

	public void setSalesInvoiceTemplateId(Long salesInvoiceTemplateId) {
		this.salesInvoiceTemplateId = salesInvoiceTemplateId;
	}

	public void setValidEmail(int validEmail) {
		this.validEmail = validEmail;
	}
}
