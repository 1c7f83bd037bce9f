/*
 * Abstract holder for data read from one card swipe. Subclasses implement parse to fill the
 * protected fields from the raw swipe text, and override hasMinimumLength to also require their
 * own leading text. Callers read the results through the getters, and the setters let the same
 * fields be set directly. DATE_PATTERN is the yyyyMMdd layout that subclasses pass to
 * OMSUtil.parseDateTime for birth dates.
 */
package com.norvaza.oms.gui.cardswipe;

import hirondelle.date4j.DateTime;

public abstract class CardSwipeRecord {

	public static final long FORMAT_VERSION = 1;
	public static final String DATE_PATTERN = "yyyyMMdd";

	protected String accountNumber;
	protected String cardNumber;
	protected String surname;
	protected String givenName;
	protected String nameSuffix;
	protected String houseNumber;
	protected String street;
	protected String postalCode;
	protected String city;
	/**
	 * Boxed so null can mean not set; subclass constructors assign both ids.
	 */
	protected Long issuerId;
	protected Long productId;
	protected DateTime dateOfBirth;
	protected Integer genderId;
	protected Integer category;
	protected boolean complete;

	/**
	 * Implementations read fixed positions, so text shorter than their layout throws
	 * StringIndexOutOfBoundsException; hasMinimumLength only checks the prefix and a length over
	 * 10.
	 */
	public abstract void parse(String cardInput);

	public boolean hasMinimumLength(String data) {
		// Requires more than 10 characters, so 11 passes and 10 fails; a null argument throws
		// NullPointerException.
		return data.length() > 10;
	}

	/**
	 * Resets only the account number, names, birth date and gender. Card number, address, city,
	 * ids and category keep their values, so a reused record carries them into the next swipe.
	 */
	public void clear() {
		accountNumber = null;
		surname = null;
		givenName = null;
		dateOfBirth = null;
		genderId = null;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getGivenName() {
		return givenName;
	}

	public void setGivenName(String firstName) {
		this.givenName = firstName;
	}

	public String getNameSuffix() { return nameSuffix; }
	
	public void setNameSuffix(String nameSuffix) { this.nameSuffix = nameSuffix; }
	
	public String getHouseNumber() { return houseNumber; }
	
	public void setHouseNumber(String houseNumber) { this.houseNumber = houseNumber; }
	
	public String getStreet() { return street; }
	
	public void setStreet(String street) { this.street = street; }
	
	public String getPostalCode() { return postalCode; }
	
	public void setPostalCode(String postalCode) { this.postalCode = postalCode; }
	
	public String getCity() { return city; }
	
	public void setCity(String city) { this.city = city; }

	public Long getProductId() { return productId; }

	public void setProductId(Long productId) { this.productId = productId; }
	
	public DateTime getDateOfBirth() { return dateOfBirth; }
	
	public void setDateOfBirth(DateTime dateOfBirth) { this.dateOfBirth = dateOfBirth; }
	
	public Integer getGenderId() { return genderId; }
	
	public void setGenderId(Integer genderId) { this.genderId = genderId; }

	public Long getIssuerId() {
		return issuerId;
	}

	public void setIssuerId(Long issuerId) {
		this.issuerId = issuerId;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public Integer getCategory() {
		return category;
	}

	public void setCategory(Integer category) {
		this.category = category;
	}
}
