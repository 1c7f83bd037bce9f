package com.norvaza.oms.common.client;

import com.norvaza.oms.common.user.UserID;
import java.io.Serializable;
import java.util.Date;

public class HeidiHealthClientJournalEntry implements Serializable {

	private static final long serialVersionUID = 1L;

	private ClientID clientID;
	private UserID userID;
	private Date entryTime;

	public ClientID getClientID() {
		return clientID;
	}

	public UserID getUserID() {
		return userID;
	}

	public void setEntryTime(Date entryTime) {
		this.entryTime = entryTime;
	}
}
