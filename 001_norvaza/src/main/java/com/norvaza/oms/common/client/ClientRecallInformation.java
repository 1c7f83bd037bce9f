package com.norvaza.oms.common.client;

import hirondelle.date4j.DateTime;
import java.io.Serializable;
import java.util.Date;

public class ClientRecallInformation implements Serializable {

	private static final long serialVersionUID = 1L;

	private String givenName;
	private String homeTelephoneNo;
	private Date nextAppointmentDate;
	private RecallType recallType;
	private String surname;
	private long tripId;
	private boolean clientQuickAdd;
	private Long assignedUserId;
	private boolean cancelAllowed;
	private Long cancelReasonId;
	private Date cancelledTime;
	private ClientInformation clientID;
	private boolean edited;
	private DateTime followUpDate;
	private boolean manual;
	private String notes;
	private DateTime recallDate;
	private String recallId;
	private Long recallStatusId;
	private Long recallTypeId;
	private boolean urgent;
	private long userId;

	public Long getAssignedUserId() {
		return assignedUserId;
	}

	public Long getCancelReasonId() {
		return cancelReasonId;
	}

	public Date getCancelledTime() {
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

	public RecallType getRecallType() {
		return recallType;
	}

	public Long getRecallTypeId() {
		return recallTypeId;
	}

	public String getSurname() {
		return surname;
	}

	public long getTripId() {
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

	public void setCancelledTime(Date cancelledTime) {
		this.cancelledTime = cancelledTime;
	}

	public void setClientID(ClientInformation clientID) {
		this.clientID = clientID;
	}

	public void setEdited(boolean edited) {
		this.edited = edited;
	}

	public void setFollowUpDate(DateTime followUpDate) {
		this.followUpDate = followUpDate;
	}

	public void setManual(boolean manual) {
		this.manual = manual;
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

	public void setRecallTypeId(Long recallTypeId) {
		this.recallTypeId = recallTypeId;
	}

	public void setUrgent(boolean urgent) {
		this.urgent = urgent;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
