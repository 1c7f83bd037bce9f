/*
 * Records one vendor's account numbers (account, bill-to account and payable account id) at one
 * location (trip), with an optional sub-account. Equality and hash code use only tripId, vendorId
 * and subAccountId, so records that differ only in their account numbers count as one in a HashSet
 * or as a map key.
 */
package com.norvaza.oms.common;

import java.io.Serializable;
import java.util.Objects;

public class ClinicVendorInformationDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer aPAccountID;

	private String accountNumber;
	private String billToAccountNumber;
	private long tripId;
	private long vendorId;
	private Integer APAccountID;
	private Integer subAccountId;

	public ClinicVendorInformationDTO() {
	}

	public ClinicVendorInformationDTO(String accountNumber, String billToAccountNumber, long tripId, long vendorId, Integer APAccountID,
			Integer subAccountId) {
		this.accountNumber = accountNumber;
		this.billToAccountNumber = billToAccountNumber;
		this.tripId = tripId;
		this.vendorId = vendorId;
		// The constructor argument APAccountID is stored in aPAccountID, which is the field
		// getAPAccountID reads.
		this.aPAccountID = APAccountID;
		this.subAccountId = subAccountId;
	}

	/** The vendor's accounts at one location (and sub-account) are one record. */
	public boolean equals(Object obj) {
		if (!(obj instanceof ClinicVendorInformationDTO)) {
			return false;
		}
		ClinicVendorInformationDTO other = (ClinicVendorInformationDTO) obj;
		// Objects.equals treats two null sub-accounts as equal, so trip 4, vendor 9 with no
		// sub-account equals any other record for that trip and vendor that also has none. A null
		// argument fails the instanceof test, so the result is false.
		return tripId == other.tripId && vendorId == other.vendorId && Objects.equals(subAccountId, other.subAccountId);
	}

	public int hashCode() {
		// Hashes the same three fields that equals compares. A record whose tripId, vendorId or
		// subAccountId is changed through a setter while it sits in a hash collection stays filed
		// under its old hash.
		return Objects.hash(tripId, vendorId, subAccountId);
	}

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
