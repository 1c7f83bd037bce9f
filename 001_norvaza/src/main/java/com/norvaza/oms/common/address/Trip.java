/*
 * Holds one location record as a Branch subclass: postal address parts, phone, fax, email and web
 * addresses, online booking settings, and ids that link it to other records and to the senders
 * used for each kind of message. Callers either build it empty and fill it through setters, or use
 * the address constructor, which marks it active. Locations sort by description ignoring case, and
 * cloneTrip gives an independent copy to edit.
 */
package com.norvaza.oms.common.address;

import com.norvaza.oms.common.client.Branch;
import java.io.Serializable;
import org.apache.commons.lang3.SerializationUtils;

public class Trip extends Branch implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * This and the next two ids are primitive longs, so they read 0 when never set, and a caller
	 * cannot tell 0 apart from an unset id.
	 */
	private long billingTripId;
	private long defaultBankAccountId;
	private long defaultPettyCashAccountId;
	private String externalLocationID;
	private String merchantNumber;
	private boolean appointmentRemindersEnabled;
	private String city;
	/**
	 * The sender ids are boxed Integers, so null, not 0, stands for not set; unboxing one into an
	 * int without a check throws NullPointerException.
	 */
	private Integer documentSendingEmailId;
	private String emailAddress;
	private String faxNo;
	private Integer formsRequestSendingEmailId;
	private boolean integratedPaymentsDisabled;
	private Integer marketingSendingEmailId;
	private Integer onlineBookingConfirmationSendingEmailId;
	/**
	 * A boxed Boolean with three states (null, true, false); isOnlineBookingEnabled returns it as
	 * is.
	 */
	private Boolean onlineBookingEnabled;
	private String onlineBookingWebsiteURL;
	private String onlineTripName;
	private String postalCode;
	/**
	 * Province is free text here, not an id, so together with unit, streetNo, streetName, city and
	 * postalCode it fits the String overload of AddressFormatter.prettyFormatAddress rather than
	 * the id-based one.
	 */
	private String province;
	/**
	 * A primitive int, unlike the long ids above; it reads 0 when never set.
	 */
	private int smsParentTripId;
	private Integer smsSendingNumberId;
	private String streetName;
	private String streetNo;
	private String telephoneNo;
	private String tripAbbreviation;
	private String unit;
	private Integer videoconferenceSendingEmailId;
	private String websiteURL;

	public Trip() {
	}

	/**
	 * Passes true as the active flag to the Branch constructor along with itemId and description;
	 * companyName goes through setCompanyName from Branch, and the rest through this class's
	 * setters, which only store the values.
	 */
	public Trip(long itemId, String companyName, String description, String streetNo, String streetName, String unit, String city,
			String province, String postalCode, String telephoneNo, String faxNo, String emailAddress) {
		super(itemId, description, true);
		setCompanyName(companyName);
		setStreetNo(streetNo);
		setStreetName(streetName);
		setUnit(unit);
		setCity(city);
		setProvince(province);
		setPostalCode(postalCode);
		setTelephoneNo(telephoneNo);
		setFaxNo(faxNo);
		setEmailAddress(emailAddress);
	}

	/** Locations sort by description. */
	public int compareTo(Branch other) {
		String a = getDescription() != null ? getDescription() : "";
		String b = other.getDescription() != null ? other.getDescription() : "";
		return a.compareToIgnoreCase(b);
	}

	/**
	 * A deep copy, to edit without touching this one.
	 */
	public Trip cloneTrip() throws CloneNotSupportedException {
		// Serializes and deserializes this object with Commons Lang, so the strings and boxed
		// values come back as new objects that are not shared with this one; a failure surfaces as
		// a SerializationException.
		return SerializationUtils.clone(this);
	}

	public long getBillingTripId() {
		return billingTripId;
	}

	public String getCity() {
		return city;
	}

	public long getDefaultBankAccountId() {
		return defaultBankAccountId;
	}

	public long getDefaultPettyCashAccountId() {
		return defaultPettyCashAccountId;
	}

	public Integer getDocumentSendingEmailId() {
		return documentSendingEmailId;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public String getExternalLocationID() {
		return externalLocationID;
	}

	public String getFaxNo() {
		return faxNo;
	}

	public Integer getFormsRequestSendingEmailId() {
		return formsRequestSendingEmailId;
	}

	public Integer getMarketingSendingEmailId() {
		return marketingSendingEmailId;
	}

	public String getMerchantNumber() {
		return merchantNumber;
	}

	public void setMerchantNumber(String merchantNumber) {
		this.merchantNumber = merchantNumber;
	}

	public Integer getOnlineBookingConfirmationSendingEmailId() {
		return onlineBookingConfirmationSendingEmailId;
	}

	public String getOnlineBookingWebsiteURL() {
		return onlineBookingWebsiteURL;
	}

	public String getOnlineTripName() {
		return onlineTripName;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public String getProvince() {
		return province;
	}

	public int getSmsParentTripId() {
		return smsParentTripId;
	}

	public Integer getSmsSendingNumberId() {
		return smsSendingNumberId;
	}

	public String getStreetName() {
		return streetName;
	}

	public String getStreetNo() {
		return streetNo;
	}

	public String getTelephoneNo() {
		return telephoneNo;
	}

	public String getTripAbbreviation() {
		return tripAbbreviation;
	}

	public String getUnit() {
		return unit;
	}

	public Integer getVideoconferenceSendingEmailId() {
		return videoconferenceSendingEmailId;
	}

	public String getWebsiteURL() {
		return websiteURL;
	}

	public boolean isAppointmentRemindersEnabled() {
		return appointmentRemindersEnabled;
	}

	public boolean isIntegratedPaymentsDisabled() {
		return integratedPaymentsDisabled;
	}

	/**
	 * Returns the boxed value itself, so using it directly in an if without a null check throws
	 * NullPointerException when it was never set.
	 */
	public Boolean isOnlineBookingEnabled() {
		return onlineBookingEnabled;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDocumentSendingEmailId(Integer documentSendingEmailId) {
		this.documentSendingEmailId = documentSendingEmailId;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public void setFaxNo(String faxNo) {
		this.faxNo = faxNo;
	}

	public void setFormsRequestSendingEmailId(Integer formsRequestSendingEmailId) {
		this.formsRequestSendingEmailId = formsRequestSendingEmailId;
	}

	public void setIntegratedPaymentsDisabled(boolean integratedPaymentsDisabled) {
		this.integratedPaymentsDisabled = integratedPaymentsDisabled;
	}

	public void setMarketingSendingEmailId(Integer marketingSendingEmailId) {
		this.marketingSendingEmailId = marketingSendingEmailId;
	}

	public void setOnlineBookingConfirmationSendingEmailId(Integer onlineBookingConfirmationSendingEmailId) {
		this.onlineBookingConfirmationSendingEmailId = onlineBookingConfirmationSendingEmailId;
	}

	public void setOnlineBookingEnabled(Boolean onlineBookingEnabled) {
		this.onlineBookingEnabled = onlineBookingEnabled;
	}

	public void setOnlineBookingWebsiteURL(String onlineBookingWebsiteURL) {
		this.onlineBookingWebsiteURL = onlineBookingWebsiteURL;
	}

	public void setOnlineTripName(String onlineTripName) {
		this.onlineTripName = onlineTripName;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setSmsParentTripId(int smsParentTripId) {
		this.smsParentTripId = smsParentTripId;
	}

	public void setSmsSendingNumberId(Integer smsSendingNumberId) {
		this.smsSendingNumberId = smsSendingNumberId;
	}

	public void setStreetName(String streetName) {
		this.streetName = streetName;
	}

	public void setStreetNo(String streetNo) {
		this.streetNo = streetNo;
	}

	public void setTelephoneNo(String telephoneNo) {
		this.telephoneNo = telephoneNo;
	}

	public void setTripAbbreviation(String tripAbbreviation) {
		this.tripAbbreviation = tripAbbreviation;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setVideoconferenceSendingEmailId(Integer videoconferenceSendingEmailId) {
		this.videoconferenceSendingEmailId = videoconferenceSendingEmailId;
	}

	public void setWebsiteURL(String websiteURL) {
		this.websiteURL = websiteURL;
	}
}
