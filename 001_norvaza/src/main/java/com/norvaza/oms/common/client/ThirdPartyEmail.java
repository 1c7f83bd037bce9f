package com.norvaza.oms.common.client;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;

public class ThirdPartyEmail extends GenericListItem implements Comparable<ThirdPartyEmail>, Serializable {

	private static final long serialVersionUID = 1L;

	private String emailAddress;

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	/** Orders by name, ignoring case, as the lists of it show it. */
	public int compareTo(ThirdPartyEmail other) {
		return compareDescription(other);
	}
}
