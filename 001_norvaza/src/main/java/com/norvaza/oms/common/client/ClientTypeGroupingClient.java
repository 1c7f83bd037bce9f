package com.norvaza.oms.common.client;

import java.io.Serializable;
import java.util.Date;

public class ClientTypeGroupingClient implements Serializable {

	private static final long serialVersionUID = 1L;

	private long typeGroupingId;
	private Date addedTime;

	/** Creates an empty membership (filled in by the server mapping). */
	public ClientTypeGroupingClient() {
	}

	/**
	 * @param typeGroupingId the grouping the client belongs to
	 * @param addedTime when the client was added to it (null until the server sets it)
	 */
	public ClientTypeGroupingClient(long typeGroupingId, Date addedTime) {
		this.typeGroupingId = typeGroupingId;
		this.addedTime = addedTime;
	}

	public Date getAddedTime() {
		return addedTime;
	}

	public long getTypeGroupingId() {
		return typeGroupingId;
	}

	public void setTypeGroupingId(long typeGroupingId) {
		this.typeGroupingId = typeGroupingId;
	}

	public void setAddedTime(Date addedTime) {
		this.addedTime = addedTime;
	}
}
