/*
 * A serializable bean for one telephone number, with its extension, type, primary and valid flags,
 * and a validated type and time. Equality and hashing cover only the number's own details, so a
 * number read again after a fresh validation still matches the earlier copy.
 */
package com.norvaza.oms.common.client;

import java.io.Serializable;
import java.util.Date;

public class TelephoneDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both constructors leave these two fields null, and only their setters fill them.
	 */
	private Integer validatedTelephoneType;
	private Date validatedTime;

	private String telephoneNo;
	private String extension;
	private String telephoneType;
	private boolean primaryContact;
	private boolean validPhone;

	public TelephoneDetails() {
	}

	public TelephoneDetails(String telephoneNo, String extension, String telephoneType, boolean primaryContact, boolean validPhone) {
		this.telephoneNo = telephoneNo;
		this.extension = extension;
		this.telephoneType = telephoneType;
		this.primaryContact = primaryContact;
		this.validPhone = validPhone;
	}

	public String getTelephoneNo() {
		return telephoneNo;
	}

	public void setTelephoneNo(String telephoneNo) {
		this.telephoneNo = telephoneNo;
	}

	public boolean isPrimaryContact() {
		return primaryContact;
	}

	public void setIsPrimaryContact(boolean primaryContact) {
		this.primaryContact = primaryContact;
	}

	public boolean isValidPhone() {
		return validPhone;
	}

	public void setIsValidPhone(boolean validPhone) {
		this.validPhone = validPhone;
	}

	public String getExtension() {
		return extension;
	}

	public String getTelephoneType() {
		return telephoneType;
	}

	public Integer getValidatedTelephoneType() {
		return validatedTelephoneType;
	}

	public Date getValidatedTime() {
		return validatedTime;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public void setTelephoneType(String telephoneType) {
		this.telephoneType = telephoneType;
	}

	public void setValidatedTelephoneType(Integer validatedTelephoneType) {
		this.validatedTelephoneType = validatedTelephoneType;
	}

	public void setValidatedTime(Date validatedTime) {
		this.validatedTime = validatedTime;
	}

	/** The same number as the client file's telephone panel shows it; when it was validated is no part of it. */
	@Override
	public boolean equals(Object other) {
		// A null argument fails the instanceof test, so equals(null) returns false rather than
		// throwing.
		if (!(other instanceof TelephoneDetails)) {
			return false;
		}
		TelephoneDetails details = (TelephoneDetails) other;
		return java.util.Objects.equals(telephoneNo, details.telephoneNo) && java.util.Objects.equals(extension, details.extension)
				&& java.util.Objects.equals(telephoneType, details.telephoneType) && primaryContact == details.primaryContact
				&& validPhone == details.validPhone;
	}

	@Override
	public int hashCode() {
		// Hashes only the number, extension and type, which equal objects always share, so this
		// stays consistent with equals while the two flags narrow equality further. For example,
		// "555" with no extension and type "home", once primary and once not, gives the same hash
		// but the two are not equal.
		return java.util.Objects.hash(telephoneNo, extension, telephoneType);
	}
}
