/*
 * Holds a country list item with its default province id, postal code mask, validation expression,
 * locale, default flag and province set, and orders countries by description, ignoring case.
 */
package com.norvaza.oms.common.address;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;
import java.util.Set;

public class Country extends GenericListItem implements Comparable<Country>, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed, so it may be null; unbox it only after a check.
	 */
	private Long defaultProvinceId;
	private String postCodeMask;
	private Set<Province> provinces;
	private boolean defaultCountry;
	private String locale;
	private String validationExpression;

	public Long getDefaultProvinceId() {
		return defaultProvinceId;
	}

	public String getLocale() {
		return locale;
	}

	public String getPostCodeMask() {
		return postCodeMask;
	}

	/**
	 * Returns the held set itself, so changes a caller makes to it show in this country.
	 */
	public Set<Province> getProvinces() {
		return provinces;
	}

	public String getValidationExpression() {
		return validationExpression;
	}

	public boolean isDefaultCountry() {
		return defaultCountry;
	}

	public void setDefaultCountry(boolean defaultCountry) {
		this.defaultCountry = defaultCountry;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public void setValidationExpression(String validationExpression) {
		this.validationExpression = validationExpression;
	}

	/** The lists (AddressPanel) sort them by description, as the other place lists do. */
	public int compareTo(Country other) {
		// A null description counts as empty and sorts first; "canada" and "Canada" compare as 0;
		// a null other throws NullPointerException.
		String a = getDescription() != null ? getDescription() : "";
		String b = other.getDescription() != null ? other.getDescription() : "";
		return a.compareToIgnoreCase(b);
	}
}
