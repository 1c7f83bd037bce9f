package com.norvaza.common.address;

import java.io.Serializable;

public class GenericFaxRecipient implements FaxRecipient, Serializable {

	private static final long serialVersionUID = 1L;

	private String faxNo;
	private String faxRecipientName;
	private long faxRecipientID;

	public GenericFaxRecipient(String faxNo, String faxRecipientName, long faxRecipientID) {
		this.faxNo = faxNo;
		this.faxRecipientName = faxRecipientName;
		this.faxRecipientID = faxRecipientID;
	}

	public String getFaxNo() {
		return faxNo;
	}

	public long getFaxRecipientID() {
		return faxRecipientID;
	}

	public String getFaxRecipientName() {
		return faxRecipientName;
	}
}
