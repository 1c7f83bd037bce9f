/*
 * A fax recipient built directly from a number, a name and an optional id, which can be serialized
 * together with the objects that hold it.
 */
package com.norvaza.common.address;

import java.io.Serializable;

public class GenericFaxRecipient implements FaxRecipient, Serializable {

	private static final long serialVersionUID = 1L;

	private String faxNo;
	private String faxRecipientName;
	/**
	 * Boxed so the id may be absent; getFaxRecipientID turns a null id into 0.
	 */
	private Long faxRecipientID;

	public GenericFaxRecipient(String faxNo, String faxRecipientName, Long faxRecipientID) {
		this.faxNo = faxNo;
		this.faxRecipientName = faxRecipientName;
		this.faxRecipientID = faxRecipientID;
	}

	public String getFaxNo() {
		return faxNo;
	}

	public long getFaxRecipientID() {
		return faxRecipientID != null ? faxRecipientID.longValue() : 0L;
	}

	public String getFaxRecipientName() {
		return faxRecipientName;
	}
}
