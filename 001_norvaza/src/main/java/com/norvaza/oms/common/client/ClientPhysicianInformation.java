package com.norvaza.oms.common.client;

import java.io.Serializable;

public class ClientPhysicianInformation implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean active;
	private boolean listedOnClaims;
	private long physicianId;
	private int sortOrder;

	public long getPhysicianId() {
		return physicianId;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isListedOnClaims() {
		return listedOnClaims;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setListedOnClaims(boolean listedOnClaims) {
		this.listedOnClaims = listedOnClaims;
	}

	public void setPhysicianId(long physicianId) {
		this.physicianId = physicianId;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
}
