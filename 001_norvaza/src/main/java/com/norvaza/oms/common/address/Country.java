package com.norvaza.oms.common.address;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;
import java.util.List;

public class Country extends GenericListItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private long defaultProvinceId;
	private String locale;
	private String postCodeMask;
	private List provinces;
	private String validationExpression;
	private boolean defaultCountry;

	public long getDefaultProvinceId() {
		return defaultProvinceId;
	}

	public String getLocale() {
		return locale;
	}

	public String getPostCodeMask() {
		return postCodeMask;
	}

	public List getProvinces() {
		return provinces;
	}

	public String getValidationExpression() {
		return validationExpression;
	}

	public boolean isDefaultCountry() {
		return defaultCountry;
	}
}
