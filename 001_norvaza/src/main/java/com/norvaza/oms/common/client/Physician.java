/*
 * Holds a referring physician's contact record as a generic list item, and lets that one object
 * act as an address, an e-mail and fax recipient, and a referral source. The identity methods of
 * those roles all read the inherited item: referral source id, interaction id and fax recipient id
 * return the item id, and the referral and interaction descriptions return the description. One
 * constant supplies both the referrer type and the interaction type. Recipient names are built in
 * getEmailRecipientName and reused for fax. Lists sort by description, ignoring case, with missing
 * descriptions first.
 */
package com.norvaza.oms.common.client;

import com.norvaza.common.GenericListItem;
import com.norvaza.common.address.EmailRecipient;
import com.norvaza.common.address.FaxRecipient;
import com.norvaza.oms.common.Addressable;
import com.norvaza.oms.common.marketing.GenericReferralSource;
import hirondelle.date4j.DateTime;
import java.io.Serializable;

public class Physician extends GenericListItem implements Comparable<Physician>, Addressable, EmailRecipient, FaxRecipient, GenericReferralSource, Serializable {

	private static final long serialVersionUID = 1L;

	private String city;
	private long countryId;
	private String emailAddress;
	private String postalCode;
	private long provinceId;
	private String street;
	private String streetNo;
	private String unit;
	private boolean onlineBookingEnabled;
	private String billingNumber;
	private String clinicName;
	/**
	 * Only stored here; nothing in this class reads it when building recipient names.
	 */
	private boolean doNotMail;
	private String faxNo;
	/**
	 * Gender and salutation are int codes stored without range checks, and both are 0 until set.
	 */
	private int gender;
	private String givenName;
	private String initial;
	private String notes;
	private long physicianType;
	private String qualifications;
	private int salutation;
	private String surname;
	private String telephoneExtension;
	private String telephoneNo;

	/** The referrer type of physicians as referral sources. */
	private static final long PHYSICIAN_REFERRER_TYPE_ID = 3L;

	public String getGenericReferralSourceDesc() {
		// A physician has no separate referral label, so renaming the list item also renames it as
		// a referral source and as an interaction.
		return getDescription();
	}

	public long getGenericReferralSourceId() {
		return getItemId();
	}

	/** Physicians refer under referrer type 3. */
	public long getGenericReferrerTypeId() {
		return PHYSICIAN_REFERRER_TYPE_ID;
	}

	/** A physician as a referral: no date of its own. */
	public DateTime getInteractionDate() {
		// Callers of the interaction view must accept a null date for every physician.
		return null;
	}

	public String getInteractionDescription() {
		return getDescription();
	}

	public long getInteractionId() {
		return getItemId();
	}

	public int getInteractionType() {
		// Narrowing the long constant 3 to int is exact, so this also gives 3.
		return (int) PHYSICIAN_REFERRER_TYPE_ID;
	}

	/** The physician's name as an e-mail or fax recipient: given name and surname. */
	public String getEmailRecipientName() {
		// Each part is trimmed and a null part becomes empty before the two are joined with one
		// space. The outer trim then drops that space when a part is missing. Example: given " Al
		// " with a null surname gives "Al"; "Al" and "Bo" give "Al Bo"; both null give an empty
		// string.
		String given = getGivenName() != null ? getGivenName().trim() : "";
		String last = getSurname() != null ? getSurname().trim() : "";
		return (given + " " + last).trim();
	}

	public String getFaxRecipientName() {
		// Shares the e-mail name, so any change to getEmailRecipientName also changes how faxes
		// are addressed.
		return getEmailRecipientName();
	}

	public long getFaxRecipientID() {
		// The referral source id and the interaction id return this same item id, so all three
		// change together when the item id changes.
		return getItemId();
	}

	public String getBillingNumber() {
		return billingNumber;
	}

	public String getCity() {
		return city;
	}

	public String getClinicName() {
		return clinicName;
	}

	public long getCountryId() {
		return countryId;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public String getFaxNo() {
		return faxNo;
	}

	public int getGender() {
		return gender;
	}

	public String getGivenName() {
		return givenName;
	}

	public String getInitial() {
		return initial;
	}

	public String getNotes() {
		return notes;
	}

	public long getPhysicianType() {
		return physicianType;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public long getProvinceId() {
		return provinceId;
	}

	public String getQualifications() {
		return qualifications;
	}

	public int getSalutation() {
		return salutation;
	}

	public String getStreet() {
		return street;
	}

	public String getStreetNo() {
		return streetNo;
	}

	public String getSurname() {
		return surname;
	}

	public String getTelephoneExtension() {
		return telephoneExtension;
	}

	public String getTelephoneNo() {
		return telephoneNo;
	}

	public String getUnit() {
		return unit;
	}

	public boolean isDoNotMail() {
		return doNotMail;
	}

	public boolean isOnlineBookingEnabled() {
		return onlineBookingEnabled;
	}

	public void setBillingNumber(String billingNumber) {
		this.billingNumber = billingNumber;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setClinicName(String clinicName) {
		this.clinicName = clinicName;
	}

	public void setDoNotMail(boolean doNotMail) {
		this.doNotMail = doNotMail;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public void setFaxNo(String faxNo) {
		this.faxNo = faxNo;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public void setInitial(String initial) {
		this.initial = initial;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setCountryId(long countryId) {
		this.countryId = countryId;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public void setProvinceId(long provinceId) {
		this.provinceId = provinceId;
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

	public void setPhysicianType(long physicianType) {
		this.physicianType = physicianType;
	}

	public void setQualifications(String qualifications) {
		this.qualifications = qualifications;
	}

	public void setSalutation(int salutation) {
		this.salutation = salutation;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public void setTelephoneExtension(String telephoneExtension) {
		this.telephoneExtension = telephoneExtension;
	}

	public void setTelephoneNo(String telephoneNo) {
		this.telephoneNo = telephoneNo;
	}

	/** Orders by description, ignoring case; no description sorts first. */
	public int compareTo(Physician other) {
		String a = getDescription();
		String b = other.getDescription();
		if (a == null || b == null) {
			// Two nulls compare as 0. A null before a non-null gives -1 and the reverse gives 1,
			// so physicians without a description lead a sorted list. Otherwise "alpha" against
			// "Beta" compares letters ignoring case and gives a negative value.
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		return a.compareToIgnoreCase(b);
	}
}
