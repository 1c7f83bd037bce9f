/*
 * A sender e-mail address as a list item. The address is the item's description and the id is its
 * item id, with one flag for each kind of mail the address may send. The full constructor always
 * marks the item active. setSendingEmailId writes both its own field and the item id, while
 * getSendingEmailId reads only the item id. Lists sort by address, ignoring case, with missing
 * addresses first.
 */
package com.norvaza.oms.common.client;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;

public class SendingEmail extends GenericListItem implements Comparable<SendingEmail>, Serializable {

	private static final long serialVersionUID = 1L;

	private long sendingEmailId;

	private boolean globalSendingEmail;
	private boolean documentSendingEmail;
	private boolean formsRequestSendingEmail;
	private boolean marketingSendingEmail;
	private boolean onlineBookingSendingEmail;
	private boolean onlinePaymentSendingEmail;
	private boolean videoconferenceSendingEmail;

	/** Creates an empty one, filled in through its setters. */
	public SendingEmail() {
	}

	/**
	 * A sender address with what it is used for: all mail, documents, forms requests, marketing,
	 * online booking, online payments, videoconferences.
	 */
	public SendingEmail(int sendingEmailId, String emailAddress, boolean globalSendingEmail, boolean documentSendingEmail,
			boolean formsRequestSendingEmail, boolean marketingSendingEmail, boolean onlineBookingSendingEmail, boolean onlinePaymentSendingEmail,
			boolean videoconferenceSendingEmail) {
		// The int id widens to the long item id, and the address becomes the description, so
		// compareTo orders by address.
		super(sendingEmailId, emailAddress, true);
		this.globalSendingEmail = globalSendingEmail;
		this.documentSendingEmail = documentSendingEmail;
		this.formsRequestSendingEmail = formsRequestSendingEmail;
		this.marketingSendingEmail = marketingSendingEmail;
		this.onlineBookingSendingEmail = onlineBookingSendingEmail;
		this.onlinePaymentSendingEmail = onlinePaymentSendingEmail;
		this.videoconferenceSendingEmail = videoconferenceSendingEmail;
	}

	public int getSendingEmailId() {
		// Reads the inherited item id, not the sendingEmailId field, and narrows it from long to
		// int. Ids beyond the int range come back changed, e.g. 2147483648 reads as -2147483648.
		return (int) getItemId();
	}

	public String getEmailAddress() {
		// The address lives only in the description, so getDescription and getEmailAddress always
		// agree.
		return getDescription();
	}

	public void setEmailAddress(String emailAddress) {
		// Writing the description also changes where this entry sorts.
		setDescription(emailAddress);
	}

	public boolean isGlobalSendingEmail() {
		return globalSendingEmail;
	}

	public void setIsGlobalSendingEmail(boolean globalSendingEmail) {
		this.globalSendingEmail = globalSendingEmail;
	}

	public boolean isDocumentSendingEmail() {
		return documentSendingEmail;
	}

	public void setIsDocumentSendingEmail(boolean documentSendingEmail) {
		this.documentSendingEmail = documentSendingEmail;
	}

	public boolean isFormsRequestSendingEmail() {
		return formsRequestSendingEmail;
	}

	public void setIsFormsRequestSendingEmail(boolean formsRequestSendingEmail) {
		this.formsRequestSendingEmail = formsRequestSendingEmail;
	}

	public boolean isMarketingSendingEmail() {
		return marketingSendingEmail;
	}

	public void setIsMarketingSendingEmail(boolean marketingSendingEmail) {
		this.marketingSendingEmail = marketingSendingEmail;
	}

	public boolean isOnlineBookingSendingEmail() {
		return onlineBookingSendingEmail;
	}

	public void setIsOnlineBookingSendingEmail(boolean onlineBookingSendingEmail) {
		this.onlineBookingSendingEmail = onlineBookingSendingEmail;
	}

	public boolean isOnlinePaymentSendingEmail() {
		return onlinePaymentSendingEmail;
	}

	public void setIsOnlinePaymentSendingEmail(boolean onlinePaymentSendingEmail) {
		this.onlinePaymentSendingEmail = onlinePaymentSendingEmail;
	}

	public boolean isVideoconferenceSendingEmail() {
		return videoconferenceSendingEmail;
	}

	public void setIsVideoconferenceSendingEmail(boolean videoconferenceSendingEmail) {
		this.videoconferenceSendingEmail = videoconferenceSendingEmail;
	}

	/** The id is the item id, which getSendingEmailId reads. */
	public void setSendingEmailId(long sendingEmailId) {
		this.sendingEmailId = sendingEmailId;
		// Also sets the item id, so getSendingEmailId and getItemId return the new value.
		setItemId(sendingEmailId);
	}

	/** Orders by description, ignoring case; no description sorts first. */
	public int compareTo(SendingEmail other) {
		String a = getDescription();
		String b = other.getDescription();
		if (a == null || b == null) {
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		// Example: "info@x" against "Billing@x" compares 'i' with 'b' ignoring case and gives a
		// positive value.
		return a.compareToIgnoreCase(b);
	}
}
