package com.norvaza.oms.common.client;

import java.io.Serializable;
import java.util.Date;

public class TelephoneDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	private String telephoneNo;
	private int validatedTelephoneType;
	private Date validatedTime;
	private boolean primaryContact;
	private boolean validPhone;
	private String extension;
	private boolean isPrimaryContact;
	private boolean isValidPhone;
	private String telephoneType;

	public String getExtension() {
		return extension;
	}

	public String getTelephoneNo() {
		return telephoneNo;
	}

	public String getTelephoneType() {
		return telephoneType;
	}

	public int getValidatedTelephoneType() {
		return validatedTelephoneType;
	}

	public Date getValidatedTime() {
		return validatedTime;
	}

	public boolean isPrimaryContact() {
		return primaryContact;
	}

	public boolean isValidPhone() {
		return validPhone;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public void setIsPrimaryContact(boolean isPrimaryContact) {
		this.isPrimaryContact = isPrimaryContact;
	}

	public void setIsValidPhone(boolean isValidPhone) {
		this.isValidPhone = isValidPhone;
	}

	public void setTelephoneType(String telephoneType) {
		this.telephoneType = telephoneType;
	}

	// TODO-HAND setValidatedTelephoneType args=['<null>'] ctx={'void': 3} site=ClientTelephoneDetailsPanel.java:525: details.setValidatedTelephoneType(null);
	public Object setValidatedTelephoneType(Object arg0) {
		throw new UnsupportedOperationException();
	}

	// TODO-HAND setValidatedTime args=['<null>'] ctx={'void': 3} site=ClientTelephoneDetailsPanel.java:526: details.setValidatedTime(null);
	public Object setValidatedTime(Object arg0) {
		throw new UnsupportedOperationException();
	}
}
