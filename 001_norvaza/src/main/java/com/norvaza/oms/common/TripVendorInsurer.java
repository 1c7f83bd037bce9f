package com.norvaza.oms.common;

import java.io.Serializable;

public class TripVendorInsurer extends ClinicVendorInformationDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String insurerAccountNumber;
	private long insurerId;

	private long startDate;
	private long endDate;
	private String name;
	private Integer coverageLimit;

	/** Creates an empty one, filled in through its setters. */
	public TripVendorInsurer() {
	}

	public TripVendorInsurer(long vendorId, long startDate, long endDate, String name, Integer coverageLimit) {
		setVendorId(vendorId);
		this.startDate = startDate;
		this.endDate = endDate;
		this.name = name;
		this.coverageLimit = coverageLimit;
	}

	public String getInsurerAccountNumber() {
		return insurerAccountNumber;
	}

	public long getInsurerId() {
		return insurerId;
	}

	public void setInsurerAccountNumber(String insurerAccountNumber) {
		this.insurerAccountNumber = insurerAccountNumber;
	}

	public void setInsurerId(long insurerId) {
		this.insurerId = insurerId;
	}
}
