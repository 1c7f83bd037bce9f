package com.norvaza.oms.common.client;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class TargetedClientInformationSet implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Empty until set: a set without members comes back from the server with no data element. */
	private Set<TargetedClientInformation> data = new LinkedHashSet<TargetedClientInformation>();

	public TargetedClientInformationSet() {
	}

	public TargetedClientInformationSet(Collection<TargetedClientInformation> data) {
		this.data = new LinkedHashSet<TargetedClientInformation>(data);
	}

	public Set<TargetedClientInformation> getData() {
		return data;
	}

	public void setData(Set<TargetedClientInformation> data) {
		this.data = data;
	}
}
