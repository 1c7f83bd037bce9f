package com.norvaza.oms.common.client;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;
import org.apache.commons.lang3.SerializationUtils;

public class SendingEmail extends GenericListItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer sendingEmailId;
	private boolean documentSendingEmail;
	private boolean formsRequestSendingEmail;
	private boolean globalSendingEmail;
	private boolean marketingSendingEmail;
	private boolean onlineBookingSendingEmail;
	private boolean onlinePaymentSendingEmail;
	private boolean videoconferenceSendingEmail;
	private String emailAddress;
	private boolean isDocumentSendingEmail;
	private boolean isFormsRequestSendingEmail;
	private boolean isMarketingSendingEmail;
	private boolean isOnlineBookingSendingEmail;
	private boolean isOnlinePaymentSendingEmail;
	private boolean isVideoconferenceSendingEmail;

	/**
	 * A deep copy, to edit without touching this one.
	 */
	public GenericListItem cloneListItem() {
		return (GenericListItem) SerializationUtils.clone(this);
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public Integer getSendingEmailId() {
		return sendingEmailId;
	}

	public boolean isDocumentSendingEmail() {
		return documentSendingEmail;
	}

	public boolean isFormsRequestSendingEmail() {
		return formsRequestSendingEmail;
	}

	public boolean isGlobalSendingEmail() {
		return globalSendingEmail;
	}

	public boolean isMarketingSendingEmail() {
		return marketingSendingEmail;
	}

	public boolean isOnlineBookingSendingEmail() {
		return onlineBookingSendingEmail;
	}

	public boolean isOnlinePaymentSendingEmail() {
		return onlinePaymentSendingEmail;
	}

	public boolean isVideoconferenceSendingEmail() {
		return videoconferenceSendingEmail;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public void setIsDocumentSendingEmail(boolean isDocumentSendingEmail) {
		this.isDocumentSendingEmail = isDocumentSendingEmail;
	}

	public void setIsFormsRequestSendingEmail(boolean isFormsRequestSendingEmail) {
		this.isFormsRequestSendingEmail = isFormsRequestSendingEmail;
	}

	public void setIsMarketingSendingEmail(boolean isMarketingSendingEmail) {
		this.isMarketingSendingEmail = isMarketingSendingEmail;
	}

	public void setIsOnlineBookingSendingEmail(boolean isOnlineBookingSendingEmail) {
		this.isOnlineBookingSendingEmail = isOnlineBookingSendingEmail;
	}

	public void setIsOnlinePaymentSendingEmail(boolean isOnlinePaymentSendingEmail) {
		this.isOnlinePaymentSendingEmail = isOnlinePaymentSendingEmail;
	}

	public void setIsVideoconferenceSendingEmail(boolean isVideoconferenceSendingEmail) {
		this.isVideoconferenceSendingEmail = isVideoconferenceSendingEmail;
	}
}
