package com.norvaza.oms.common.client;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;

public class Branch extends GenericListItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String companyName;

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
}
