package com.norvaza.oms.common.client;

import java.io.Serializable;
import java.util.Date;

public class ClientTypeGroupingClient implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date addedTime;
	private long typeGroupingId;

	public Date getAddedTime() {
		return addedTime;
	}

	public long getTypeGroupingId() {
		return typeGroupingId;
	}
}
