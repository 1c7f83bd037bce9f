package com.norvaza.scheduling.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class QuickScreenResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private long apiReferenceId;
	private Integer locationId;
	private BigDecimal preApprovedAmount;
	private String purl;
	private Integer screenResult;

	public long getApiReferenceId() {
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

	// TODO-HAND setApiReferenceId args=['<null>'] ctx={'void': 1} site=UpdateQuickScreenTask.java:27: q.setApiReferenceId(null);
	public Object setApiReferenceId(Object arg0) {
		throw new UnsupportedOperationException();
	}

	// TODO-HAND setPreApprovalTime args=['<null>'] ctx={'void': 1} site=UpdateQuickScreenTask.java:30: q.setPreApprovalTime(null);
	public Object setPreApprovalTime(Object arg0) {
		throw new UnsupportedOperationException();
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
