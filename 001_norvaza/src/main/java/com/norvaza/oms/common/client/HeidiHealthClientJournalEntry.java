package com.norvaza.oms.common.client;

import com.norvaza.oms.common.user.UserID;
import java.io.Serializable;

public class HeidiHealthClientJournalEntry extends ClientJournalEntry implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long episodeId;
	private Long appointmentId;
	private Long audiologyId;

	/**
	 * A journal entry to be written by an AI scribe session, with the episode, appointment and
	 * audiology record it belongs to.
	 */
	public HeidiHealthClientJournalEntry(long clientJournalEntryID, ClientID clientID, UserID userID, int entryType, Long episodeId,
			Long appointmentId, Long audiologyId) {
		super(clientJournalEntryID, clientID, userID, null, entryType, null, null);
		this.episodeId = episodeId;
		this.appointmentId = appointmentId;
		this.audiologyId = audiologyId;
	}


}
