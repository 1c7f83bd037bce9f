/*
 * Links a client to an insurer through an InsurerID, with a policy number, an id number and an
 * active flag. Every field has a plain getter and setter.
 */
package com.norvaza.oms.common.client;

import com.norvaza.oms.common.insurer.InsurerID;
import java.io.Serializable;

public class InsurancePolicy implements Serializable {

	private static final long serialVersionUID = 1L;

	private InsurerID insurerID;
	private String policyNumber;
	private String idNumber;
	private boolean active;

	/**
	 * Leaves insurerID and both strings null and active false, for filling in through the setters.
	 */
	public InsurancePolicy() {
	}

	/**
	 * Stores the arguments as given, with no null or format checks.
	 */
	public InsurancePolicy(InsurerID insurerID, String policyNumber, String idNumber, boolean active) {
		this.insurerID = insurerID;
		this.policyNumber = policyNumber;
		this.idNumber = idNumber;
		this.active = active;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public InsurerID getInsurerID() {
		return insurerID;
	}

	public String getPolicyNumber() {
		return policyNumber;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public void setInsurerID(InsurerID insurerID) {
		this.insurerID = insurerID;
	}

	public void setPolicyNumber(String policyNumber) {
		this.policyNumber = policyNumber;
	}
}
