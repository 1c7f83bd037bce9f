/*
 * Wraps a list of client aids so the list travels as one serializable object; the list is stored
 * and returned as given, not copied.
 */
package com.norvaza.oms.common.client;

import java.io.Serializable;
import java.util.List;

public class ClientAidSet implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<ClientAid> data;

	public ClientAidSet() {
	}

	public ClientAidSet(List<ClientAid> data) {
		this.data = data;
	}

	public List<ClientAid> getData() {
		return data;
	}

	public void setData(List<ClientAid> data) {
		this.data = data;
	}
}
