/*
 * Holds one journal entry of a client: who wrote it, when, its type, its text and any generated
 * text. It extends the empty ClientJournalEntryID type. Its compareTo orders entries by time and
 * then by id, so a sorted list reads as a timeline.
 */
package com.norvaza.oms.common.client;

import java.util.Comparator;
import com.norvaza.oms.common.user.UserID;
import java.io.Serializable;
import java.util.Date;

/** A journal entry; the journal screens take a saved entry as its id (ClientJournalEntryID). */
public class ClientJournalEntry extends ClientJournalEntryID implements Comparable<ClientJournalEntry>, Serializable {

	private static final long serialVersionUID = 1L;

	private boolean linkedToEvent;
	private Long clientAudiologyStatusEntryId;

	private long clientJournalEntryID;
	private ClientID clientID;
	private UserID userID;
	private Date entryTime;
	private int entryType;
	private String entryText;
	private String generatedText;

	public ClientJournalEntry() {
	}

	public ClientJournalEntry(Long clientJournalEntryID, ClientID clientID, UserID userID, Date entryTime, int entryType, String entryText,
			String generatedText) {
		// The id arrives as a Long; null, as for an entry not yet saved, is kept as 0.
		this.clientJournalEntryID = clientJournalEntryID != null ? clientJournalEntryID.longValue() : 0L;
		this.clientID = clientID;
		this.userID = userID;
		this.entryTime = entryTime;
		this.entryType = entryType;
		this.entryText = entryText;
		this.generatedText = generatedText;
	}

	public Long getClientAudiologyStatusEntryId() {
		return clientAudiologyStatusEntryId;
	}

	public ClientID getClientID() {
		return clientID;
	}

	public long getClientJournalEntryID() {
		return clientJournalEntryID;
	}

	public String getEntryText() {
		return entryText;
	}

	public Date getEntryTime() {
		return entryTime;
	}

	public int getEntryType() {
		return entryType;
	}

	public String getGeneratedText() {
		return generatedText;
	}

	public UserID getUserID() {
		return userID;
	}

	public boolean isLinkedToEvent() {
		return linkedToEvent;
	}

	public void setClientAudiologyStatusEntryId(Long clientAudiologyStatusEntryId) {
		this.clientAudiologyStatusEntryId = clientAudiologyStatusEntryId;
	}

	public void setClientID(ClientID clientID) {
		this.clientID = clientID;
	}

	public void setClientJournalEntryID(long clientJournalEntryID) {
		this.clientJournalEntryID = clientJournalEntryID;
	}

	public void setEntryText(String entryText) {
		this.entryText = entryText;
	}

	public void setEntryTime(Date entryTime) {
		this.entryTime = entryTime;
	}

	public void setEntryType(int entryType) {
		this.entryType = entryType;
	}

	public void setGeneratedText(String generatedText) {
		this.generatedText = generatedText;
	}

	public void setUserID(UserID userID) {
		this.userID = userID;
	}

	/** Orders entries by time, oldest first, then by id. */
	public int compareTo(ClientJournalEntry other) {
		// Entries with no time go after every timed entry. Ties go to the lower id, so two entries
		// at the same time with ids 3 and 5 sort 3 first. An entry built with a null id has id 0,
		// so it sorts before positive ids at that time.
		return Comparator.comparing(ClientJournalEntry::getEntryTime, Comparator.nullsLast(Comparator.<Date>naturalOrder()))
				.thenComparingLong(ClientJournalEntry::getClientJournalEntryID).compare(this, other);
	}
}
