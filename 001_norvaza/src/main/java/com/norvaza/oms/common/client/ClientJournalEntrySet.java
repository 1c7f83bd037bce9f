/*
 * Wraps a list of journal entries so it can be passed as one serializable value.
 */
package com.norvaza.oms.common.client;

import java.io.Serializable;
import java.util.List;

public class ClientJournalEntrySet implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<ClientJournalEntry> data;

	public ClientJournalEntrySet() {
	}

	public ClientJournalEntrySet(List<? extends Object> data) {
		// The unchecked cast tests no element, so a wrong element fails only when it is read as an
		// entry.
		this.data = (List<ClientJournalEntry>) data;
	}

	public List<ClientJournalEntry> getData() {
		return data;
	}

	public void setData(List<ClientJournalEntry> data) {
		this.data = data;
	}
}
