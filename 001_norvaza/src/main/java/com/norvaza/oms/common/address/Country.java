package com.norvaza.oms.common.address;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;
import java.util.Set;

public class Country extends GenericListItem implements Serializable {

	private static final long serialVersionUID = 1L;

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
}
