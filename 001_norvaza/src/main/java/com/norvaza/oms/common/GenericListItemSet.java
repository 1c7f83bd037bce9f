/*
 * Wraps a list of GenericListItem in a Serializable holder; the getter returns the held list
 * itself, which stays null until setData is called.
 */
package com.norvaza.oms.common;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public class GenericListItemSet implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<GenericListItem> data;

	public List<GenericListItem> getData() {
		return data;
	}

	public void setData(List<GenericListItem> data) {
		this.data = data;
	}
}
