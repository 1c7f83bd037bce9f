/*
 * Carries the outcome of a quick screen: an API reference id, a location id, the pre-approved
 * amount and its time, the purl, and a numeric screen result, filled through setters and read back
 * by getters.
 */
package com.norvaza.scheduling.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class QuickScreenResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String apiReferenceId;
	private Integer locationId;
	private Date preApprovalTime;
	/**
	 * BigDecimal keeps the amount exact, so sums and comparisons avoid binary rounding.
	 */
	private BigDecimal preApprovedAmount;
	private String purl;
	/**
	 * Boxed, so null means no result was set, apart from any numeric code.
	 */
	private Integer screenResult;

	public String getApiReferenceId() {
		return apiReferenceId;
	}

	public Integer getLocationId() {
		return locationId;
	}

	public BigDecimal getPreApprovedAmount() {
		return preApprovedAmount;
	}

	public String getPurl() {
		return purl;
	}

	public Integer getScreenResult() {
		return screenResult;
	}

	public void setApiReferenceId(String apiReferenceId) {
		this.apiReferenceId = apiReferenceId;
	}

	public void setLocationId(Integer locationId) {
		this.locationId = locationId;
	}

	public void setPreApprovalTime(Date preApprovalTime) {
		this.preApprovalTime = preApprovalTime;
	}

	public void setPreApprovedAmount(BigDecimal preApprovedAmount) {
		this.preApprovedAmount = preApprovedAmount;
	}

	public void setPurl(String purl) {
		this.purl = purl;
	}

	public void setScreenResult(Integer screenResult) {
		this.screenResult = screenResult;
	}
}
