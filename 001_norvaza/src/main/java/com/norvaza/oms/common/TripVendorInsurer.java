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

	/** The insurer's account with the vendor at the location (the tasks build it from the dialog's values). */
	public TripVendorInsurer(long vendorId, long tripId, long insurerId, String insurerAccountNumber, Integer apAccountId) {
		setVendorId(vendorId);
		setTripId(tripId);
		this.insurerId = insurerId;
		this.insurerAccountNumber = insurerAccountNumber;
		setAPAccountID(apAccountId);
	}

	/** One account per insurer with the vendor at a location. */
	public boolean equals(Object obj) {
		return obj instanceof TripVendorInsurer && ((TripVendorInsurer) obj).getTripId() == getTripId()
				&& ((TripVendorInsurer) obj).getVendorId() == getVendorId() && ((TripVendorInsurer) obj).insurerId == insurerId;
	}

	public int hashCode() {
		return java.util.Objects.hash(getTripId(), getVendorId(), insurerId);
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
