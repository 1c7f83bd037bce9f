/*
 * A journal entry type as a list item, with flags for audiology use, deactivation, default choice,
 * event linking and user creation. Its compareTo orders types by description.
 */
package com.norvaza.oms.common.client;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;

public class ClientJournalEntryType extends GenericListItem implements Comparable<ClientJournalEntryType>, Serializable {

	private static final long serialVersionUID = 1L;

	private boolean clientAudiology;
	private boolean deactivateAllowed;
	private boolean defaultEntryType;
	private boolean linkableToEvent;
	private boolean userCreateable;

	public boolean isClientAudiology() {
		return clientAudiology;
	}

	public boolean isDefaultEntryType() {
		return defaultEntryType;
	}

	public boolean isLinkableToEvent() {
		return linkableToEvent;
	}

	public boolean isUserCreateable() {
		return userCreateable;
	}

	public void setClientAudiology(boolean clientAudiology) {
		this.clientAudiology = clientAudiology;
	}

	public void setDeactivateAllowed(boolean deactivateAllowed) {
		this.deactivateAllowed = deactivateAllowed;
	}

	public void setDefaultEntryType(boolean defaultEntryType) {
		this.defaultEntryType = defaultEntryType;
	}

	public void setLinkableToEvent(boolean linkableToEvent) {
		this.linkableToEvent = linkableToEvent;
	}

	public void setUserCreateable(boolean userCreateable) {
		this.userCreateable = userCreateable;
	}

	/** Orders by description, ignoring case; no description sorts first. */
	public int compareTo(ClientJournalEntryType other) {
		String a = getDescription();
		String b = other.getDescription();
		if (a == null || b == null) {
			// A null description sorts before any text: null against "Audiology" gives -1, the
			// reverse gives 1, and two nulls give 0.
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		// Case is ignored, so "audiology" and "Audiology" compare as 0.
		return a.compareToIgnoreCase(b);
	}
}
