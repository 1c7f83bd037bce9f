/*
 * Holds a client's full editable record on top of ClientInformation: contact details, address,
 * referral data, insurers, balances, phones, photo and contact preferences. It also presents the
 * client through several interfaces. toString and getDisplayName give "surname, given name", and
 * getEmailRecipientName gives "given surname". As a referral source it reports its display name,
 * its id and referrer type 7, and itself as the entity when the inherited one is null. The copy
 * constructor copies the inherited part first, then every field here by reference. The remaining
 * members are plain accessors that store and return values as given, with no validation or
 * copying.
 */
package com.norvaza.oms.common.client;

import com.norvaza.common.address.EmailRecipient;
import com.norvaza.common.client.ClientReferralSourceHistory;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.marketing.GenericReferralSource;
import com.norvaza.scheduling.common.ExternalSchedulingEntity;
import com.norvaza.scheduling.common.QuickScreenResult;
import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

public class TargetedClientInformation extends ClientInformation implements com.norvaza.oms.common.Addressable, EmailRecipient, ExternalSchedulingEntity, ClientReferralSourceHistory, GenericReferralSource, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Returned by getGenericReferrerTypeId. Physician returns 3 through the same interface method,
	 * so clients and physicians report different referrer types.
	 */
	private static final long CLIENT_REFERRER_TYPE_ID = 7L;

	/**
	 * Held as text, so no arithmetic or rounding happens in this class.
	 */
	private String accountBalance;
	private String alternateContactName;
	private String alternateContactPhoneNo;
	/**
	 * Boxed so that null can mean no relationship set, which is distinct from 0.
	 */
	private Integer alternateContactRelationshipId;
	private ClientAppointmentMetrics clientAppointmentMetrics;
	private Date clientReferralSourceDate;
	private int clientReferralSourceType;
	private Long clientReferralSourceUserId;
	private String clientReferrerReferralSource;
	private String emailDeliveryStatus;
	/**
	 * Kept separately from insurers; the two lists are set, copied and returned independently.
	 */
	private List<InsurerID> insurerOpenBalances;
	private String messageId;
	private Long primaryPhysicianId;
	private boolean alternateContactPrimary;
	private boolean financingPatient;
	private boolean originalReferralEqualCurrentReferral;
	private boolean photoAvailable;
	private String accountingID;
	private AlternateContact alternateContact;
	private String aux1;
	private String aux2;
	private boolean cashSalesOnly;
	private String city;
	private List<ClientPhysicianInformation> clientPhysicianInformation;
	private long countryId;
	private Long currentReferralSourceId;
	private Long currentReferrerTypeId;
	private boolean doNotEmail;
	// not set (a new client, or a form without these fields) reads as false
	private Boolean doNotMail = false;
	/**
	 * Same boxed false default as doNotMail. The setter accepts null, after which
	 * isDoNotSendCommercialMessages returns null and unboxing it throws a NullPointerException.
	 */
	private Boolean doNotSendCommercialMessages = false;
	private boolean doNotText;
	/**
	 * Carried through unchanged: the copy constructor copies it and the setter stores it, but
	 * nothing here increments it.
	 */
	private long editSequence;
	private String emailAddress;
	/**
	 * False on a new object until setFullRecordLoaded(true) is called.
	 */
	private boolean fullRecordLoaded;
	private int gender;
	private String healthCardNo;
	private String initial;
	private List<InsurerID> insurers;
	private int language;
	private String mobileTelephoneNo;
	private BigDecimal openingBalance;
	private Timestamp openingBalanceTime;
	private String phoneExtension;
	/**
	 * The getter returns and the setter stores this very array, so a caller that edits the bytes
	 * changes this record's photo.
	 */
	private byte[] photo;
	private String postalCode;
	private long provinceId;
	private QuickScreenResult quickScreenResult;
	private String referenceNo;
	private Long referralSourceId;
	private Long referrerTypeId;
	private Long revenueGroupId;
	private int salutation;
	/**
	 * Boxed, so null means no status, which is distinct from 0.
	 */
	private Integer status;
	private String street;
	private String streetNo;
	private List<TelephoneDetails> telephones;
	private String unit;
	private String workExtension;
	private String workTelephoneNo;

	/** The client as listed: "surname, given name". */
	public String toString() {
		// A null surname counts as empty before joining.
		String surname = getSurname() != null ? getSurname() : "";
		// The comma appears only when the given name is non-null and non-empty. Example: "Lee" and
		// "Al" give "Lee, Al"; "Lee" with an empty given name gives "Lee"; a null surname with
		// "Al" gives ", Al".
		return getGivenName() != null && !getGivenName().isEmpty() ? surname + ", " + getGivenName() : surname;
	}

	/** The client's name as an e-mail recipient: given name and surname. */
	public String getEmailRecipientName() {
		// Each part is trimmed and a null part becomes empty; the outer trim drops the joining
		// space when one side is missing. Example: " Al " with a null surname gives "Al".
		String given = getGivenName() != null ? getGivenName().trim() : "";
		String last = getSurname() != null ? getSurname().trim() : "";
		return (given + " " + last).trim();
	}

	/** The client as shown on the calendar: "surname, given name". */
	/** As a referral source, a client is named by its display name. */
	public String getGenericReferralSourceDesc() {
		// Goes through getDisplayName and then toString, so a change to toString changes the
		// referral description too.
		return getDisplayName();
	}

	public long getGenericReferralSourceId() {
		// Uses the inherited client id, so the referral source id always equals the client's own
		// id.
		return getId();
	}

	/** Clients refer other clients under referrer type 7. */
	public long getGenericReferrerTypeId() {
		return CLIENT_REFERRER_TYPE_ID;
	}

	/** As a referral source entity (type 7), a client stands for itself unless another was given. */
	@Override
	public GenericReferralSource getEntityID() {
		// Never returns null from here: when the inherited entity is null, this client itself is
		// returned, which is a valid GenericReferralSource through this class.
		return super.getEntityID() != null ? super.getEntityID() : this;
	}

	public Long getPrimaryPhysicianId() {
		return primaryPhysicianId;
	}

	public String getDisplayName() {
		// Only delegates to toString, so both always give the same "surname, given name" text.
		return toString();
	}

	/** The client's primary number, or null. */
	public TelephoneDetails getPrimaryTelephoneDetails() {
		// A null list gives null, and so does a list with no entry flagged primary.
		if (getTelephones() != null) {
			for (TelephoneDetails details : getTelephones()) {
				// The first flagged entry in list order wins, so a second primary entry is never
				// returned.
				if (details.isPrimaryContact()) {
					return details;
				}
			}
		}
		return null;
	}

	public TargetedClientInformation() {
	}

	/**
	 * A copy of the given targetedClientInformation.
	 */
	public TargetedClientInformation(TargetedClientInformation other) {
		// Java requires the superclass constructor first; it copies the inherited part before the
		// fields declared here.
		super(other);
		// Every assignment copies a reference or primitive, not contents. Lists, the photo array,
		// the alternate contact, the metrics, dates and the balance timestamp end up shared with
		// other, so mutating any of them through either object affects both.
		this.accountBalance = other.accountBalance;
		this.alternateContactName = other.alternateContactName;
		this.alternateContactPhoneNo = other.alternateContactPhoneNo;
		this.alternateContactRelationshipId = other.alternateContactRelationshipId;
		this.clientAppointmentMetrics = other.clientAppointmentMetrics;
		this.clientReferralSourceDate = other.clientReferralSourceDate;
		this.clientReferralSourceType = other.clientReferralSourceType;
		this.clientReferralSourceUserId = other.clientReferralSourceUserId;
		this.clientReferrerReferralSource = other.clientReferrerReferralSource;
		this.emailDeliveryStatus = other.emailDeliveryStatus;
		this.insurerOpenBalances = other.insurerOpenBalances;
		this.messageId = other.messageId;
		this.primaryPhysicianId = other.primaryPhysicianId;
		this.alternateContactPrimary = other.alternateContactPrimary;
		this.financingPatient = other.financingPatient;
		this.originalReferralEqualCurrentReferral = other.originalReferralEqualCurrentReferral;
		this.photoAvailable = other.photoAvailable;
		this.accountingID = other.accountingID;
		this.alternateContact = other.alternateContact;
		this.aux1 = other.aux1;
		this.aux2 = other.aux2;
		this.cashSalesOnly = other.cashSalesOnly;
		this.city = other.city;
		this.clientPhysicianInformation = other.clientPhysicianInformation;
		this.countryId = other.countryId;
		this.currentReferralSourceId = other.currentReferralSourceId;
		this.currentReferrerTypeId = other.currentReferrerTypeId;
		this.doNotEmail = other.doNotEmail;
		// The boxed flags are copied as they are, so a null in other stays null here instead of
		// falling back to false.
		this.doNotMail = other.doNotMail;
		this.doNotSendCommercialMessages = other.doNotSendCommercialMessages;
		this.doNotText = other.doNotText;
		this.editSequence = other.editSequence;
		this.emailAddress = other.emailAddress;
		this.fullRecordLoaded = other.fullRecordLoaded;
		this.gender = other.gender;
		this.healthCardNo = other.healthCardNo;
		this.initial = other.initial;
		this.insurers = other.insurers;
		this.language = other.language;
		this.mobileTelephoneNo = other.mobileTelephoneNo;
		this.openingBalance = other.openingBalance;
		this.openingBalanceTime = other.openingBalanceTime;
		this.phoneExtension = other.phoneExtension;
		// Shares the photo array with other; editing its bytes in one record changes both.
		this.photo = other.photo;
		this.postalCode = other.postalCode;
		this.provinceId = other.provinceId;
		this.quickScreenResult = other.quickScreenResult;
		this.referenceNo = other.referenceNo;
		this.referralSourceId = other.referralSourceId;
		this.referrerTypeId = other.referrerTypeId;
		this.revenueGroupId = other.revenueGroupId;
		this.salutation = other.salutation;
		this.status = other.status;
		this.street = other.street;
		this.streetNo = other.streetNo;
		// Shares the phone list, so getPrimaryTelephoneDetails on either copy returns the same
		// object.
		this.telephones = other.telephones;
		this.unit = other.unit;
		this.workExtension = other.workExtension;
		this.workTelephoneNo = other.workTelephoneNo;
	}

	public String getAccountBalance() {
		return accountBalance;
	}

	public String getAccountingID() {
		return accountingID;
	}

	public AlternateContact getAlternateContact() {
		return alternateContact;
	}

	public String getAlternateContactName() {
		return alternateContactName;
	}

	public String getAlternateContactPhoneNo() {
		return alternateContactPhoneNo;
	}

	public Integer getAlternateContactRelationshipId() {
		return alternateContactRelationshipId;
	}

	public String getAux1() {
		return aux1;
	}

	public String getAux2() {
		return aux2;
	}

	public String getCity() {
		return city;
	}

	public ClientAppointmentMetrics getClientAppointmentMetrics() {
		return clientAppointmentMetrics;
	}

	public List<ClientPhysicianInformation> getClientPhysicianInformation() {
		return clientPhysicianInformation;
	}

	public Date getClientReferralSourceDate() {
		return clientReferralSourceDate;
	}

	public int getClientReferralSourceType() {
		return clientReferralSourceType;
	}

	public Long getClientReferralSourceUserId() {
		return clientReferralSourceUserId;
	}

	public String getClientReferrerReferralSource() {
		return clientReferrerReferralSource;
	}

	public long getCountryId() {
		return countryId;
	}

	public Long getCurrentReferralSourceId() {
		return currentReferralSourceId;
	}

	public Long getCurrentReferrerTypeId() {
		return currentReferrerTypeId;
	}

	public long getEditSequence() {
		return editSequence;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public String getEmailDeliveryStatus() {
		return emailDeliveryStatus;
	}

	public int getGender() {
		return gender;
	}

	public String getHealthCardNo() {
		return healthCardNo;
	}

	public String getInitial() {
		return initial;
	}

	public List<InsurerID> getInsurerOpenBalances() {
		return insurerOpenBalances;
	}

	public List<InsurerID> getInsurers() {
		// Returns the live list; adding or removing here changes this record's insurers.
		return insurers;
	}

	public int getLanguage() {
		return language;
	}

	public String getMessageId() {
		return messageId;
	}

	public String getMobileTelephoneNo() {
		return mobileTelephoneNo;
	}

	public BigDecimal getOpeningBalance() {
		return openingBalance;
	}

	public Timestamp getOpeningBalanceTime() {
		return openingBalanceTime;
	}

	public String getPhoneExtension() {
		return phoneExtension;
	}

	public byte[] getPhoto() {
		// Returns the stored array itself, not a copy.
		return photo;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public long getProvinceId() {
		return provinceId;
	}

	public QuickScreenResult getQuickScreenResult() {
		return quickScreenResult;
	}

	public String getReferenceNo() {
		return referenceNo;
	}

	public Long getReferralSourceId() {
		return referralSourceId;
	}

	public Long getReferrerTypeId() {
		return referrerTypeId;
	}

	public Long getRevenueGroupId() {
		return revenueGroupId;
	}

	public int getSalutation() {
		return salutation;
	}

	public Integer getStatus() {
		return status;
	}

	public String getStreet() {
		return street;
	}

	public String getStreetNo() {
		return streetNo;
	}

	public List<TelephoneDetails> getTelephones() {
		// Returns the live list that getPrimaryTelephoneDetails scans.
		return telephones;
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

	public boolean isAlternateContactPrimary() {
		return alternateContactPrimary;
	}

	public boolean isCashSalesOnly() {
		return cashSalesOnly;
	}

	public boolean isDoNotEmail() {
		return doNotEmail;
	}

	public Boolean isDoNotMail() {
		// Boxed return: false by default, but null after setDoNotMail(null).
		return doNotMail;
	}

	public Boolean isDoNotSendCommercialMessages() {
		return doNotSendCommercialMessages;
	}

	public boolean isDoNotText() {
		return doNotText;
	}

	public boolean isFinancingPatient() {
		return financingPatient;
	}

	public boolean isFullRecordLoaded() {
		return fullRecordLoaded;
	}

	public boolean isOriginalReferralEqualCurrentReferral() {
		return originalReferralEqualCurrentReferral;
	}

	public boolean isPhotoAvailable() {
		return photoAvailable;
	}

	public void setAccountingID(String accountingID) {
		this.accountingID = accountingID;
	}

	public void setAlternateContact(AlternateContact alternateContact) {
		this.alternateContact = alternateContact;
	}

	public void setAux1(String aux1) {
		this.aux1 = aux1;
	}

	public void setAux2(String aux2) {
		this.aux2 = aux2;
	}

	public void setCashSalesOnly(boolean cashSalesOnly) {
		this.cashSalesOnly = cashSalesOnly;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setClientPhysicianInformation(List<ClientPhysicianInformation> clientPhysicianInformation) {
		this.clientPhysicianInformation = clientPhysicianInformation;
	}

	public void setCountryId(long countryId) {
		this.countryId = countryId;
	}

	public void setCurrentReferralSourceId(Long currentReferralSourceId) {
		this.currentReferralSourceId = currentReferralSourceId;
	}

	public void setCurrentReferrerTypeId(Long currentReferrerTypeId) {
		this.currentReferrerTypeId = currentReferrerTypeId;
	}

	public void setDoNotEmail(boolean doNotEmail) {
		this.doNotEmail = doNotEmail;
	}

	public void setDoNotMail(Boolean doNotMail) {
		// Accepts null, which replaces the false default.
		this.doNotMail = doNotMail;
	}

	public void setDoNotSendCommercialMessages(Boolean doNotSendCommercialMessages) {
		this.doNotSendCommercialMessages = doNotSendCommercialMessages;
	}

	public void setDoNotText(boolean doNotText) {
		this.doNotText = doNotText;
	}

	public void setEditSequence(long editSequence) {
		// Stored as given, with no comparison against the current value.
		this.editSequence = editSequence;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public void setFullRecordLoaded(boolean fullRecordLoaded) {
		this.fullRecordLoaded = fullRecordLoaded;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setHealthCardNo(String healthCardNo) {
		this.healthCardNo = healthCardNo;
	}

	public void setInitial(String initial) {
		this.initial = initial;
	}

	public void setInsurers(List<InsurerID> insurers) {
		this.insurers = insurers;
	}

	public void setLanguage(int language) {
		this.language = language;
	}

	public void setMobileTelephoneNo(String mobileTelephoneNo) {
		this.mobileTelephoneNo = mobileTelephoneNo;
	}

	public void setOpeningBalance(BigDecimal openingBalance) {
		this.openingBalance = openingBalance;
	}

	public void setOpeningBalanceTime(Timestamp openingBalanceTime) {
		this.openingBalanceTime = openingBalanceTime;
	}

	public void setPhoneExtension(String phoneExtension) {
		this.phoneExtension = phoneExtension;
	}

	public void setPhoto(byte[] photo) {
		// Stores the caller's array without copying.
		this.photo = photo;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public void setProvinceId(long provinceId) {
		this.provinceId = provinceId;
	}

	public void setQuickScreenResult(QuickScreenResult quickScreenResult) {
		this.quickScreenResult = quickScreenResult;
	}

	public void setReferenceNo(String referenceNo) {
		this.referenceNo = referenceNo;
	}

	public void setReferralSourceId(Long referralSourceId) {
		this.referralSourceId = referralSourceId;
	}

	public void setReferrerTypeId(Long referrerTypeId) {
		this.referrerTypeId = referrerTypeId;
	}

	public void setRevenueGroupId(Long revenueGroupId) {
		this.revenueGroupId = revenueGroupId;
	}

	public void setSalutation(int salutation) {
		this.salutation = salutation;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setStreetNo(String streetNo) {
		this.streetNo = streetNo;
	}

	public void setTelephones(List<TelephoneDetails> telephones) {
		// Replacing the list changes what getPrimaryTelephoneDetails finds, and passing null makes
		// it return null.
		this.telephones = telephones;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setWorkExtension(String workExtension) {
		this.workExtension = workExtension;
	}

	public void setWorkTelephoneNo(String workTelephoneNo) {
		this.workTelephoneNo = workTelephoneNo;
	}
}
