package com.norvaza.oms.common.client;

import java.io.Serializable;
import java.util.Date;
import org.joda.time.DateTime;

public class ClientRecallInformation implements Serializable {

	private static final long serialVersionUID = 1L;

	private long assignedUserId;
	private long cancelReasonId;
	private Date cancelledTime;
	private String givenName;
	private String homeTelephoneNo;
	private Date nextAppointmentDate;
	private DateTime recallDate;
	private long recallId;
	private long recallStatusId;
	private RecallType recallType;
	private long recallTypeId;
	private String surname;
	private long tripId;
	private boolean clientQuickAdd;
	private boolean cancelAllowed;
	private ClientInformation clientID;
	private boolean edited;
	private DateTime followUpDate;
	private boolean manual;
	private String notes;
	private boolean urgent;
	private long userId;

	public long getAssignedUserId() {
		return assignedUserId;
	}

	public long getCancelReasonId() {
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

	public long getRecallId() {
		return recallId;
	}

	public long getRecallStatusId() {
		return recallStatusId;
	}

	public RecallType getRecallType() {
		return recallType;
	}

	public long getRecallTypeId() {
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

	// TODO-HAND setAssignedUserId args=['<null>', '((User)Sel[...]rId()', '(assigneeC[...] null'] ctx={'void': 3, '?': 1} site=ClientMarketingDetailsPanel.java:345: rec.setAssignedUserId(((User) SelectionDialog2.getSelectedItem()).getUserId() == -1L ? null : Long.val
	public Object setAssignedUserId(Object arg0) {
		throw new UnsupportedOperationException();
	}

	public void setCancelAllowed(boolean cancelAllowed) {
		this.cancelAllowed = cancelAllowed;
	}

	// TODO-HAND setCancelReasonId args=['<null>'] ctx={'void': 2} site=ClientMarketingDetailsPanel.java:426: recall.setCancelReasonId(null);
	public Object setCancelReasonId(Object arg0) {
		throw new UnsupportedOperationException();
	}

	// TODO-HAND setCancelledTime args=['<null>'] ctx={'void': 2} site=ClientMarketingDetailsPanel.java:427: recall.setCancelledTime(null);
	public Object setCancelledTime(Object arg0) {
		throw new UnsupportedOperationException();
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

	// TODO-HAND setRecallDate args=['(recallDat[...]tDate'] ctx={'void': 1} site=RecallEditDialog.java:761: recallInfo.setRecallDate((recallDatePicker.getSelectedDateTime() != null) ? recallDatePicker.getSelectedDateTime(
	public Object setRecallDate(Object arg0) {
		throw new UnsupportedOperationException();
	}

	// TODO-HAND setRecallStatusId args=['(statusCom[...] null', '<null>'] ctx={'void': 2} site=RecallEditDialog.java:763: recallInfo.setRecallStatusId((statusCombo.getSelectedIndex() > 0) ? ((RecallStatus)statusCombo.getSelectedItem())
	public Object setRecallStatusId(Object arg0) {
		throw new UnsupportedOperationException();
	}

	// TODO-HAND setRecallTypeId args=['recallInfo[...] null'] ctx={'void': 1} site=RecallEditDialog.java:752: recallInfo.setRecallTypeId(recallInfo.isManual() ? ((RecallType)typeCombo.getSelectedItem()).getItemId() : null);
	public Object setRecallTypeId(Object arg0) {
		throw new UnsupportedOperationException();
	}

	public void setUrgent(boolean urgent) {
		this.urgent = urgent;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
