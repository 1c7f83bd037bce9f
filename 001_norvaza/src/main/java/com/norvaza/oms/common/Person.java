/*
 * Serializable holder for a person's name, salutation, email address and mobile number, together
 * with two flags saying the person must not be emailed or texted. Every field is read and written
 * through a plain getter and setter with no checks, so nulls and blank strings pass through
 * unchanged.
 */
package com.norvaza.oms.common;

import java.io.Serializable;

public class Person implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both opt-out flags start false, so a new person may be contacted until a setter says
	 * otherwise.
	 */
	private boolean doNotEmail;
	private boolean doNotText;
	private String emailAddress;
	private String givenName;
	private String mobileTelephoneNo;
	private int salutation;
	private String surname;

	public String getEmailAddress() {
		return emailAddress;
	}

	public String getGivenName() {
		return givenName;
	}

	public String getMobileTelephoneNo() {
		return mobileTelephoneNo;
	}

	public int getSalutation() {
		return salutation;
	}

	public String getSurname() {
		return surname;
	}

	public boolean isDoNotEmail() {
		return doNotEmail;
	}

	public boolean isDoNotText() {
		return doNotText;
	}

	public void setDoNotEmail(boolean doNotEmail) {
		this.doNotEmail = doNotEmail;
	}

	public void setDoNotText(boolean doNotText) {
		this.doNotText = doNotText;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public void setMobileTelephoneNo(String mobileTelephoneNo) {
		this.mobileTelephoneNo = mobileTelephoneNo;
	}

	public void setSalutation(int salutation) {
		this.salutation = salutation;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}
}
