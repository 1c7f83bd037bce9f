/*
 * Holds one recall of a client for the recall lists. It carries the recall's dates, type, status,
 * assignment, cancellation details and notes, plus the client's name, telephone and trip. Recalls
 * are told apart by their text id through equals and hashCode, so a reloaded or edited recall
 * matches the one already in a set or list. compareTo sorts by recall date and then by id, with
 * missing values last in both steps.
 */
package com.norvaza.oms.common.client;

import java.util.Comparator;
import hirondelle.date4j.DateTime;
import java.io.Serializable;
import java.util.Date;

public class ClientRecallInformation implements Comparable<ClientRecallInformation>, Serializable {

	private static final long serialVersionUID = 1L;

	private Long assignedUserId;
	private boolean cancelAllowed;
	private Long cancelReasonId;
	private DateTime cancelledTime;
	/**
	 * Although named clientID, it holds the full client details, not just the branch and id.
	 */
	private ClientInformation clientID;
	private boolean clientQuickAdd;
	private boolean edited;
	private DateTime followUpDate;
	private String givenName;
	private String homeTelephoneNo;
	private String location;
	private boolean manual;
	private Date nextAppointmentDate;
	private String notes;
	private DateTime recallDate;
	private String recallId;
	private Long recallStatusId;
	private String recallType;
	private Long recallTypeId;
	private String surname;
	private Long tripId;
	private boolean urgent;
	private long userId;

	public Long getAssignedUserId() {
		return assignedUserId;
	}

	public Long getCancelReasonId() {
		return cancelReasonId;
	}

	public DateTime getCancelledTime() {
		return cancelledTime;
	}

	public ClientInformation getClientID() {
		return clientID;
	}

	public DateTime getFollowUpDate() {
		return followUpDate;
	}

	public String getGivenName() {
		return givenName;
	}

	public String getHomeTelephoneNo() {
		return homeTelephoneNo;
	}

	public Date getNextAppointmentDate() {
		return nextAppointmentDate;
	}

	public String getNotes() {
		return notes;
	}

	public DateTime getRecallDate() {
		return recallDate;
	}

	public String getRecallId() {
		return recallId;
	}

	public Long getRecallStatusId() {
		return recallStatusId;
	}

	public String getRecallType() {
		return recallType;
	}

	public Long getRecallTypeId() {
		return recallTypeId;
	}

	public String getSurname() {
		return surname;
	}

	public Long getTripId() {
		return tripId;
	}

	public boolean isCancelAllowed() {
		return cancelAllowed;
	}

	public boolean isClientQuickAdd() {
		return clientQuickAdd;
	}

	public boolean isManual() {
		return manual;
	}

	public boolean isUrgent() {
		return urgent;
	}

	public void setAssignedUserId(Long assignedUserId) {
		this.assignedUserId = assignedUserId;
	}

	public void setCancelAllowed(boolean cancelAllowed) {
		this.cancelAllowed = cancelAllowed;
	}

	public void setCancelReasonId(Long cancelReasonId) {
		this.cancelReasonId = cancelReasonId;
	}

	public void setCancelledTime(DateTime cancelledTime) {
		this.cancelledTime = cancelledTime;
	}

	public void setClientID(ClientInformation clientID) {
		this.clientID = clientID;
	}

	public void setClientQuickAdd(boolean clientQuickAdd) {
		this.clientQuickAdd = clientQuickAdd;
	}

	public void setEdited(boolean edited) {
		this.edited = edited;
	}

	public void setFollowUpDate(DateTime followUpDate) {
		this.followUpDate = followUpDate;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public void setHomeTelephoneNo(String homeTelephoneNo) {
		this.homeTelephoneNo = homeTelephoneNo;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setManual(boolean manual) {
		this.manual = manual;
	}

	public void setNextAppointmentDate(Date nextAppointmentDate) {
		this.nextAppointmentDate = nextAppointmentDate;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setRecallDate(DateTime recallDate) {
		this.recallDate = recallDate;
	}

	public void setRecallId(String recallId) {
		this.recallId = recallId;
	}

	public void setRecallStatusId(Long recallStatusId) {
		this.recallStatusId = recallStatusId;
	}

	public void setRecallType(String recallType) {
		this.recallType = recallType;
	}

	public void setRecallTypeId(Long recallTypeId) {
		this.recallTypeId = recallTypeId;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public void setTripId(Long tripId) {
		this.tripId = tripId;
	}

	public void setUrgent(boolean urgent) {
		this.urgent = urgent;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	/**
	 * One recall, however often it is loaded: the recall lists drop and re-add an edited recall by
	 * its id. A recall not saved yet (no id) is only equal to itself.
	 */
	@Override
	public boolean equals(Object other) {
		// The same object is always equal to itself, which also covers a recall with no id.
		if (this == other) {
			return true;
		}
		// Both recalls need the same non-null id. For example, two loads of recall "R5" are equal,
		// while a recall with no id equals no other object, not even another recall without an id.
		return recallId != null && other instanceof ClientRecallInformation
				&& recallId.equals(((ClientRecallInformation) other).recallId);
	}

	@Override
	public int hashCode() {
		// This matches equals: it uses the id's hash when there is an id and the identity hash
		// otherwise, so an unsaved recall has a hash of its own. Setting the id while the recall
		// is in a hash set changes its hash there, so the id should be set before the recall is
		// added.
		return recallId != null ? recallId.hashCode() : System.identityHashCode(this);
	}

	/** Orders recalls by recall date, earliest first, then by id. */
	public int compareTo(ClientRecallInformation other) {
		// Recalls without a date come after all dated ones. Ids compare as text, so on the same
		// date "10" sorts before "9", and a recall with no id comes after those that have one.
		return Comparator.comparing(ClientRecallInformation::getRecallDate, Comparator.nullsLast(Comparator.<DateTime>naturalOrder()))
				.thenComparing(ClientRecallInformation::getRecallId, Comparator.nullsLast(Comparator.<String>naturalOrder()))
				.compare(this, other);
	}
}
