/*
 * Records one change of an aid's state: its date, new state, notes and repair reason. There are no
 * setters or constructor arguments, so this class itself never fills the fields.
 */
package com.norvaza.oms.common.client;

import com.norvaza.oms.common.order.RepairReason;
import java.io.Serializable;
import java.util.Date;

public class ClientAidStateChange implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date date;
	private int newState;
	private String notes;
	private RepairReason repairReason;

	public Date getDate() {
		return date;
	}

	public int getNewState() {
		return newState;
	}

	public String getNotes() {
		return notes;
	}

	public RepairReason getRepairReason() {
		return repairReason;
	}
}
