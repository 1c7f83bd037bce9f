package com.norvaza.oms.common.client;

import com.norvaza.common.GenericListItem;
import com.norvaza.common.address.EmailRecipient;
import java.io.Serializable;

public class ThirdPartyEmail extends GenericListItem implements Comparable<ThirdPartyEmail>, EmailRecipient, Serializable {

	private static final long serialVersionUID = 1L;

	private String emailAddress;

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	/** A recipient picked for an e-mail goes by the list item's name. */
	public String getEmailRecipientName() {
		return getDescription();
	}

	/** Orders by name, ignoring case, as the lists of it show it. */
	public int compareTo(ThirdPartyEmail other) {
		return compareDescription(other);
	}
}
