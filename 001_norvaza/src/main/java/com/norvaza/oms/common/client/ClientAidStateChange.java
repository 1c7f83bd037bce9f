package com.norvaza.oms.common.client;

import java.io.Serializable;
import java.util.Date;

public class ClientAidStateChange implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date date;
	private Object newState;
	private String notes;
	private Object repairReason;

	public Date getDate() {
		return date;
	}

	public Object getNewState() {
		return newState;
	}

	public String getNotes() {
		return notes;
	}

	public Object getRepairReason() {
		return repairReason;
	}
}
