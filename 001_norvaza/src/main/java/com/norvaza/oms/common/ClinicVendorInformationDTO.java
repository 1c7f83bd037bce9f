package com.norvaza.oms.common;

import java.io.Serializable;

public class ClinicVendorInformationDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer aPAccountID;
	private String accountNumber;
	private String billToAccountNumber;
	private Integer subAccountId;
	private long tripId;
	private long vendorId;

	public Integer getAPAccountID() {
		return aPAccountID;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public String getBillToAccountNumber() {
		return billToAccountNumber;
	}

	public Integer getSubAccountId() {
		return subAccountId;
	}

	public long getTripId() {
		return tripId;
	}

	public long getVendorId() {
		return vendorId;
	}

	public void setAPAccountID(Integer aPAccountID) {
		this.aPAccountID = aPAccountID;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public void setBillToAccountNumber(String billToAccountNumber) {
		this.billToAccountNumber = billToAccountNumber;
	}

	public void setSubAccountId(Integer subAccountId) {
		this.subAccountId = subAccountId;
	}

	public void setTripId(long tripId) {
		this.tripId = tripId;
	}

	public void setVendorId(long vendorId) {
		this.vendorId = vendorId;
	}
}
