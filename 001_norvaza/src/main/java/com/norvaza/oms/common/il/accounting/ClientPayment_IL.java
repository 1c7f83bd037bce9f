/*
 * Extends ClientPayment with a cashing start date, an instalment count and another account's
 * branch and id, each nullable and each with a plain getter and setter.
 */
package com.norvaza.oms.common.il.accounting;

import com.norvaza.oms.common.accounting.ClientPayment;
import java.io.Serializable;
import java.util.Date;

public class ClientPayment_IL extends ClientPayment implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date cashingStartingDate;
	/**
	 * Boxed, so null means no count was given, as distinct from zero instalments; the setter
	 * accepts any value, including zero or negatives.
	 */
	private Integer instalments;
	private Integer otherAccountBranch;
	private Long otherAccountId;

	public Date getCashingStartingDate() {
		return cashingStartingDate;
	}

	public Integer getInstalments() {
		return instalments;
	}

	public Integer getOtherAccountBranch() {
		return otherAccountBranch;
	}

	public Long getOtherAccountId() {
		return otherAccountId;
	}

	public void setCashingStartingDate(Date cashingStartingDate) {
		this.cashingStartingDate = cashingStartingDate;
	}

	public void setInstalments(Integer instalments) {
		this.instalments = instalments;
	}

	public void setOtherAccountBranch(Integer otherAccountBranch) {
		this.otherAccountBranch = otherAccountBranch;
	}

	public void setOtherAccountId(Long otherAccountId) {
		this.otherAccountId = otherAccountId;
	}
}
