/*
 * Carries a client's details on top of its branch and id, for the client screens and lists.
 * Because it extends ClientID, equality, hashing and ordering still use branch and id alone, so
 * two objects for the same client with different notes or phone numbers are equal. The copy
 * constructor passes the ids to ClientID's copy constructor, then copies every field declared here
 * along with the given name and surname.
 */
package com.norvaza.oms.common.client;

import com.norvaza.oms.common.marketing.GenericReferralSource;
import hirondelle.date4j.DateTime;
import java.io.Serializable;
import java.util.Set;

public class ClientInformation extends ClientID implements Serializable {

	private static final long serialVersionUID = 1L;

	private GenericReferralSource entityID;
	private long genericReferralSourceId;
	private DateTime birthdate;
	// a new client is in no group yet (the grouping tab lists this set)
	private Set clientGroupingClients = new java.util.LinkedHashSet();
	private String note;
	private Long noteType;
	private String phoneNumber;
	private Long practitionerId;
	private boolean quickAdd;
	private Long tripId;

	public ClientInformation() {
	}

	/**
	 * A copy of the given clientInformation.
	 */
	public ClientInformation(ClientInformation other) {
		// ClientID's copy constructor copies only branch and id, so the copy's entity category is
		// worked out again from those two values.
		super(other);
		this.entityID = other.entityID;
		this.genericReferralSourceId = other.genericReferralSourceId;
		this.birthdate = other.birthdate;
		// The set itself is shared, not copied, so adding a grouping through the copy also changes
		// the original's set.
		this.clientGroupingClients = other.clientGroupingClients;
		setGivenName(other.getGivenName());
		this.note = other.note;
		this.noteType = other.noteType;
		this.phoneNumber = other.phoneNumber;
		this.practitionerId = other.practitionerId;
		this.quickAdd = other.quickAdd;
		setSurname(other.getSurname());
		this.tripId = other.tripId;
	}

	public DateTime getBirthdate() {
		return birthdate;
	}

	public Set getClientGroupingClients() {
		return clientGroupingClients;
	}

	/** The client as a referral source: a targeted client refers others as itself (type 7). */
	public GenericReferralSource getEntityID() {
		// With no source set, an object that is itself a GenericReferralSource returns itself; any
		// other object returns null.
		if (entityID == null && this instanceof GenericReferralSource) {
			return (GenericReferralSource) this;
		}
		return entityID;
	}

	public long getGenericReferralSourceId() {
		return genericReferralSourceId;
	}

	public String getNote() {
		return note;
	}

	public Long getNoteType() {
		return noteType;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public Long getPractitionerId() {
		return practitionerId;
	}

	public Long getTripId() {
		return tripId;
	}

	public boolean isQuickAdd() {
		return quickAdd;
	}

	public void setBirthdate(DateTime birthdate) {
		this.birthdate = birthdate;
	}

	public void setClientGroupingClients(Set clientGroupingClients) {
		this.clientGroupingClients = clientGroupingClients;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setNoteType(Long noteType) {
		this.noteType = noteType;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setPractitionerId(Long practitionerId) {
		this.practitionerId = practitionerId;
	}

	public void setQuickAdd(boolean quickAdd) {
		this.quickAdd = quickAdd;
	}

	public void setTripId(Long tripId) {
		this.tripId = tripId;
	}
}
