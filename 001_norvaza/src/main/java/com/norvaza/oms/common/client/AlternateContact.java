/*
 * Holds one alternate contact of a client. The inherited Person keeps the name, salutation, e-mail
 * and mobile number, and this class adds the address, phone, relationship and billing fields. The
 * constructor fills the commonly entered fields through both the inherited setters and its own
 * fields, and leaves the address and flags at their defaults. getAvailablePhoneNumberAndExtension
 * picks one number to dial by a fixed preference, and getEmailRecipientName builds the name used
 * when the contact is addressed as an e-mail recipient. The other members are plain accessors with
 * no checks, so any field may be null or zero.
 */
package com.norvaza.oms.common.client;

import com.norvaza.common.address.EmailRecipient;
import com.norvaza.oms.common.Addressable;
import com.norvaza.oms.common.Person;
import java.io.Serializable;
import java.util.Date;

public class AlternateContact extends Person implements Addressable, EmailRecipient, Serializable {

	private static final long serialVersionUID = 1L;

	private boolean billToContact;
	private String city;
	/**
	 * The owning client's id; 0 until set, because it is a primitive.
	 */
	private long clientId;
	private long countryId;
	private String initial;
	private Date invalidEmailTime;
	private String phoneNumber;
	private String postalCode;
	private boolean primaryContact;
	private long provinceId;
	private String relationship;
	/**
	 * The relationship is kept three ways: this id, the relationship text and relationshipType.
	 * Setting one never updates the others.
	 */
	private int relationshipId;
	private int relationshipType;
	private String street;
	private String streetNo;
	private String unit;
	/**
	 * An int, not a boolean, and 0 by default here, whereas Client starts its own validEmail at 1;
	 * isValidEmail returns the raw value.
	 */
	private int validEmail;
	private String workExtension;
	private String workTelephoneNo;

	public AlternateContact() {
	}

	/** A contact of the client: name, e-mail, home, mobile and work numbers and relationship. */
	public AlternateContact(long clientId, String surname, String givenName, int salutation, String initial,
			String emailAddress, String phoneNumber, String mobileTelephoneNo, String workTelephoneNo,
			int relationshipId) {
		// Name, salutation, e-mail and mobile go through the inherited setters because Person
		// holds them; the address fields, the work extension and both flags keep their defaults.
		this.clientId = clientId;
		setSurname(surname);
		setGivenName(givenName);
		setSalutation(salutation);
		this.initial = initial;
		setEmailAddress(emailAddress);
		this.phoneNumber = phoneNumber;
		setMobileTelephoneNo(mobileTelephoneNo);
		this.workTelephoneNo = workTelephoneNo;
		this.relationshipId = relationshipId;
	}

	/**
	 * The number to call the contact on, with its extension: the home number, else the work
	 * number with its extension, else the mobile number; both null when there is none.
	 */
	public String[] getAvailablePhoneNumberAndExtension() {
		// A number that is blank after trimming counts as missing, but the number returned is the
		// stored, untrimmed one.
		if (getPhoneNumber() != null && !getPhoneNumber().trim().isEmpty()) {
			return new String[] { getPhoneNumber(), null };
		}
		if (getWorkTelephoneNo() != null && !getWorkTelephoneNo().trim().isEmpty()) {
			// Only the work number comes with its extension, which is returned as stored and may
			// be null. Example: home "  ", work "5550100", extension "12" gives {"5550100", "12"}.
			return new String[] { getWorkTelephoneNo(), getWorkExtension() };
		}
		if (getMobileTelephoneNo() != null && !getMobileTelephoneNo().trim().isEmpty()) {
			return new String[] { getMobileTelephoneNo(), null };
		}
		// The array itself is never null, so callers must test element 0 for null to learn that
		// there is no number.
		return new String[] { null, null };
	}

	/** The contact's name as an e-mail recipient: given name and surname. */
	public String getEmailRecipientName() {
		return fullName(getGivenName(), getSurname());
	}

	/**
	 * Null parts become empty and each part is trimmed. The final trim drops the joining space
	 * when one part is empty, so (" Ann ", null) gives "Ann" and (null, null) gives "".
	 */
	private static String fullName(String givenName, String surname) {
		String given = givenName != null ? givenName.trim() : "";
		String last = surname != null ? surname.trim() : "";
		return (given + " " + last).trim();
	}

	public String getCity() {
		return city;
	}

	public long getClientId() {
		return clientId;
	}

	public long getCountryId() {
		return countryId;
	}

	public String getInitial() {
		return initial;
	}

	public Date getInvalidEmailTime() {
		return invalidEmailTime;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public long getProvinceId() {
		return provinceId;
	}

	public String getRelationship() {
		return relationship;
	}

	public int getRelationshipId() {
		return relationshipId;
	}

	public int getRelationshipType() {
		return relationshipType;
	}

	public String getStreet() {
		return street;
	}

	public String getStreetNo() {
		return streetNo;
	}

	public String getUnit() {
		return unit;
	}

	public String getWorkExtension() {
		return workExtension;
	}

	public String getWorkTelephoneNo() {
		return workTelephoneNo;
	}

	public boolean isBillToContact() {
		return billToContact;
	}

	public boolean isPrimaryContact() {
		return primaryContact;
	}

	public int isValidEmail() {
		return validEmail;
	}

	public void setBillToContact(boolean billToContact) {
		this.billToContact = billToContact;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setClientId(long clientId) {
		this.clientId = clientId;
	}

	public void setCountryId(long countryId) {
		this.countryId = countryId;
	}

	public void setInitial(String initial) {
		this.initial = initial;
	}

	public void setInvalidEmailTime(Date invalidEmailTime) {
		this.invalidEmailTime = invalidEmailTime;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public void setPrimaryContact(boolean primaryContact) {
		this.primaryContact = primaryContact;
	}

	public void setProvinceId(long provinceId) {
		this.provinceId = provinceId;
	}

	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}

	public void setRelationshipId(int relationshipId) {
		this.relationshipId = relationshipId;
	}

	public void setRelationshipType(int relationshipType) {
		this.relationshipType = relationshipType;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setStreetNo(String streetNo) {
		this.streetNo = streetNo;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setValidEmail(int validEmail) {
		this.validEmail = validEmail;
	}

	public void setWorkExtension(String workExtension) {
		this.workExtension = workExtension;
	}

	public void setWorkTelephoneNo(String workTelephoneNo) {
		this.workTelephoneNo = workTelephoneNo;
	}
}
